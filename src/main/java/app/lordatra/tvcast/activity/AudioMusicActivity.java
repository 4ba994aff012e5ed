/*
 * Shows audio content in tabs, but only after the user grants storage access. onCreate binds the
 * views, loads a banner or hides the ad area, builds the tab adapter and starts the permission
 * request. The adapter is attached to the pager, and the tabs are linked to it, only once both
 * storage permissions are granted. Leaving the screen, either by back or by stopping, stops any
 * playback held by MusicUtils.service. The back and cast images share this activity as their click
 * listener.
 */
package app.lordatra.tvcast.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.lordatra.tvcast.R;

import app.ServiceBridge;
import app.adapter.MainTabsAdapter;
import app.playback.PlayerActivity;
import app.ads.AdHelper;
import app.ads.AppUtils;
import app.ads.MusicUtils;
import app.ads.PrefsHelper;

import java.util.List;

public class AudioMusicActivity extends PlayerActivity implements View.OnClickListener {
    /**
     * This holds the activity itself, so the permission request and cast settings can be given the
     * activity from inside listeners.
     */
    public Activity activity;

    public LottieAnimationView castButton;


    public TextView titleLabel;
    public TabLayout tabLayout;

    public RelativeLayout adLayout;

    public ViewPager viewPager;
    public ImageView backButton;



    /**
     * Created in onCreate but only set on viewPager after permissions are granted, so the pager
     * stays empty until then.
     */
    public MainTabsAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        activity = this;
        bindViews();

        // When the "removeads" flag is unset (the default is false), a banner is loaded. Otherwise
        // the whole ad layout is hidden.
        if (!PrefsHelper.getBoolean(this,"removeads",false)){
            LinearLayout adContainer = findViewById(R.id.ll_banner_container);
            // The container is emptied first so a new banner is not stacked on any views it
            // already has.
            adContainer.removeAllViews();
            AdHelper.loadBanner(AudioMusicActivity.this, findViewById(R.id.ll_banner_container),
                    findViewById(R.id.lnr_ads));

        }else {
            adLayout.setVisibility(View.GONE);
        }

        pagerAdapter = new MainTabsAdapter(getSupportFragmentManager());
        // This call is made last, because the grant callback uses both pagerAdapter and the bound
        // views.
        requestStoragePermissions();
    }

    private void bindViews() {
        viewPager = findViewById(R.id.viewPager);

        castButton = findViewById(R.id.castImg);
        backButton = findViewById(R.id.backImg);
        titleLabel = findViewById(R.id.lblTitle);
        adLayout = findViewById(R.id.adlayout);
        tabLayout = findViewById(R.id.tab_layout);
        castButton.setVisibility(View.VISIBLE);
        titleLabel.setText(R.string.audio);


        // Both images send clicks to onClick below, which tells them apart by view id.
        castButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    //Request Storage Permission
    public void requestStoragePermissions() {
        // Dexter asks for write and read storage together, and a single report comes back for
        // both.
        Dexter.withActivity(activity)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // If a permission is permanently denied, nothing happens, and the tabs never
                // appear.
                if (report.areAllPermissionsGranted()) {
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                } else if (!report.isAnyPermissionPermanentlyDenied()) {
                    // A denial that may still be asked issues the same request again.
                    requestStoragePermissions();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Continuing right away skips any rationale UI and shows the system dialog again.
                permissionToken.continuePermissionRequest();
            }
        }).onSameThread().check();
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            // The service is read fresh each time and can be null when nothing is connected. A
            // stop that fails remotely is only logged.
            ServiceBridge service = MusicUtils.service;
            if (service != null) {
                service.stop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // The superclass back handling runs first. Then the music service is stopped, and finish
        // is called explicitly.
        super.onBackPressed();

        try {
            ServiceBridge service = MusicUtils.service;
            if (service != null) {
                service.stop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                onBackPressed();
                break;
            // The cast image opens the device's cast settings through AppUtils.
            case R.id.castImg:
                AppUtils.openCastSettings(activity);
                break;


        }
    }
}
