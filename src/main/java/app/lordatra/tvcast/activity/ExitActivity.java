/*
 * Asks the user to confirm leaving the app, showing a native ad unless the "removeads" flag is
 * set. Yes closes every activity of the task and ends the process. No goes back to a new
 * MainActivity. Back is ignored.
 */
package app.lordatra.tvcast.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import app.lordatra.tvcast.R;

import app.ads.AdHelper;
import app.ads.PrefsHelper;

public class ExitActivity extends AppCompatActivity {
    public AppCompatButton yesButton,noButton;
    public RelativeLayout adLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        bindViews();
        if (!PrefsHelper.getBoolean(ExitActivity.this,"removeads",false)){
            AdHelper.showNativeAd(ExitActivity.this,
                    findViewById(R.id.ll_nativeadfullview),
                    findViewById(R.id.lnr_ads));
        }else {
            adLayout.setVisibility(View.GONE);
        }


    }

    private void bindViews() {
        yesButton = findViewById(R.id.Yes_Button);
        noButton = findViewById(R.id.No_Button);
        adLayout = findViewById(R.id.adRout);
        yesButton.setOnClickListener(view -> onYesClicked(view));
        noButton.setOnClickListener(view -> onNoClicked(view));
    }

    private void onYesClicked(View view) {
        // finishAffinity closes this task's activities, and System.exit(0) then stops the whole
        // process.
        finishAffinity();
        System.exit(0);
    }

    private void onNoClicked(View view) {
        // A new MainActivity is started, and this screen finishes so it does not stay on the
        // stack.
        Intent   intent  = new Intent(ExitActivity.this,MainActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * The body is empty, so the system back action is swallowed and the user must pick Yes or No.
     */
    @Override
    public void onBackPressed() {
    }
}
