/*
 * Shows one of two bundled HTML pages in a WebView, with a matching title and a back icon that
 * closes the screen; the "is_from" extra picks the page.
 */
package app.lordatra.tvcast.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.lordatra.tvcast.R;

public class PrivacyActivity extends AppCompatActivity {

    public static final String EXTRA_IS_FROM = "is_from";

    public TextView titleView;
    public ImageView backImage;
    public WebView webView;

    public boolean isFrom;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    private void onBackClicked(View v) {
        onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy);
        // Defaults to true, so a launch without the extra shows the privacy policy; false shows
        // the help page.
        isFrom = getIntent().getBooleanExtra(EXTRA_IS_FROM, true);


        webView = findViewById(R.id.webView);
        titleView = findViewById(R.id.lblTitle);

        webView.setBackgroundColor(getResources().getColor(R.color.white));
        if (isFrom) {
            webView.loadUrl("file:///android_asset/privacy_policy.html");
            titleView.setText(getString(R.string.privacy_policy));
        } else {
            webView.loadUrl("file:///android_asset/help.html");
            titleView.setText(getString(R.string.help));

        }

        backImage = findViewById(R.id.backImg);
        // The back icon goes through onBackPressed, which calls super and then finish.
        backImage.setOnClickListener(view -> onBackClicked(view));


        webView.getSettings().setJavaScriptEnabled(true);
    }


}
