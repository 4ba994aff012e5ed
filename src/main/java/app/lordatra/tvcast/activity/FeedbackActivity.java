/*
 * Shows a feedback form with a banner ad, unless the "removeads" flag is set. Both the back image
 * and a non-empty submit close the screen through onBackPressed. An empty submit shows a toast and
 * returns focus to the input instead.
 */
package app.lordatra.tvcast.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.lordatra.tvcast.R;

import app.ads.AdHelper;
import app.ads.PrefsHelper;

public class FeedbackActivity extends AppCompatActivity {

    public TextView titleLabel,submitLabel;
    public ImageView backButton;
    public EditText feedbackInput;
    public RelativeLayout adLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feebback);
        adLayout = findViewById(R.id.adlayout);
        // When "removeads" is unset (the default is false), a banner is loaded. Otherwise the ad
        // layout is hidden.
        if (!PrefsHelper.getBoolean(FeedbackActivity.this,"removeads",false)){
            AdHelper.loadBanner(FeedbackActivity.this, findViewById(R.id.ll_banner_container),
                    findViewById(R.id.lnr_ads));
        }else {
            adLayout.setVisibility(View.GONE);
        }
        backButton = findViewById(R.id.backImg);
        backButton.setOnClickListener(view -> onBackClicked(view));

        titleLabel = findViewById(R.id.lblTitle);
        titleLabel.setText(getString(R.string.feedback));
        feedbackInput =findViewById(R.id.txtFeedback);
        submitLabel = findViewById(R.id.lblSubmit);
        submitLabel.setOnClickListener(view -> onSubmitClicked(view));


    }

    /**
     * On click back
     * @param view
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Submit Button
     * @param view
     */
    private void onSubmitClicked(View view) {
        // Only a truly empty field is rejected. Text made only of spaces passes the check.
        if (feedbackInput.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(this, "Enter your review", Toast.LENGTH_SHORT).show();
            feedbackInput.requestFocus();
        }else {
            // After the emptiness check the text is not read again. Submitting simply closes the
            // screen.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
