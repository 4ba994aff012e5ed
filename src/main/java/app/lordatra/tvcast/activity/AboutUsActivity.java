/*
 * Shows an about screen with a fixed title and the app's version name from the package manager.
 * The back image and the system back both close it.
 */
package app.lordatra.tvcast.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.lordatra.tvcast.R;

public class AboutUsActivity extends AppCompatActivity {
    public ImageView backButton;
    public TextView versionLabel, titleLabel;

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // super.onBackPressed already finishes this activity when nothing else handles back, so
        // finish here makes the close explicit.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        backButton = findViewById(R.id.backImg);
        backButton.setOnClickListener(view -> onBackClick(view));

        versionLabel = findViewById(R.id.lblVersion);
        titleLabel = findViewById(R.id.lblTitle);

        titleLabel.setText(getString(R.string.about_us));

        // Stays empty if the package lookup fails, so the label reads just "Version ".
        String version = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // versionName can be null, and string concatenation would then show "Version null".
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionLabel.setText("Version " + version);
    }

}
