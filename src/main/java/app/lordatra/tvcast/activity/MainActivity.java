/*
 * Home screen of a casting app. It binds a grid of section cards and a side drawer, routes taps to
 * the photo, video, audio, IPTV and cast-settings screens, and gates those taps behind an
 * interstitial ad every few uses unless ads were removed. On creation it asks for storage
 * permission. Once that is granted, a background task scans the device media store into static
 * lists of image paths, image folders and video folders, padding each with blank placeholder
 * entries for ads. It also scrapes a playlist page into JSON when no playlists are stored,
 * compares the installed version with a stored latest version, and counts scans to decide when to
 * ask for a rating. The field action carries the tapped section across the asynchronous ad
 * callback to openSelectedSection.
 */
package app.lordatra.tvcast.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import androidx.annotation.MainThread;
import androidx.appcompat.app.AppCompatActivity;

import app.lordatra.tvcast.R;

import app.ads.AdHelper;
import app.ads.AppConfig;
import app.ads.AppUtils;
import app.ads.PrefsHelper;
import app.gallery.ui.AllPhotosFragment;

import app.dialogs.LoadingDialog;
import app.cast.core.adapter.MediaListAdapter;
import app.cast.core.adapter.model.MediaItem;
import media.cast.core.helper.PlaylistPrefs;
import app.model.ImageFolder;
import app.model.VideoFolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import shared.prefs.Prefs;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, MediaListAdapter.ItemClickListener {
    public LottieAnimationView castImage;
    public RelativeLayout backLayout, adLayout;
    public Activity activity;
    public MediaListAdapter listener;

    /**
     * Static, so this list belongs to the class rather than to one instance; each loadVideoFolders
     * call clears and refills it.
     */
    public static ArrayList<VideoFolder> videoFolders = new ArrayList<>();
    /**
     * Scratch flags set by the folder scans in loadImageFolders and loadVideoFolders to record
     * whether the current row's bucket already has a folder entry.
     */
    public boolean video_found, image_found;
    public ImageView ivMenu, infoImg;
    public DrawerLayout mDrawerLayout;
    public TextView lblVersion;
    public LinearLayout rateLout, shareLout, moreLout, useLout, policyLout, aboutUsLout, appLout;
    public CardView screenCard, photoCard, videoCard, audioCard, ipTVCard;
    /**
     * Kept as fields so each dialog's click handlers can dismiss it; every call to a show method
     * replaces the previous instance.
     */
    public Dialog infoDialog = null, supportDialog = null;

    public PlaylistPrefs playlistPrefs;
    public LoadingDialog loadingDialog;

    /**
     * Key of the last tapped section ("audio", "cast", "ipTv", "photo" or "video"), read by
     * openSelectedSection once the optional interstitial finishes.
     */
    public String action;

    /**
     * Looks up every view from activity_main and routes all clicks to onClick; it must run after
     * setContentView and before any handler touches these fields.
     */
    private void bindViews() {

        ivMenu = findViewById(R.id.ivMenu);
        infoImg = findViewById(R.id.infoImg);
        mDrawerLayout = findViewById(R.id.mDrawerLayout);

        lblVersion = findViewById(R.id.lblVersion);

        adLayout = findViewById(R.id.adRout);
        rateLout = findViewById(R.id.rateLout);
        shareLout = findViewById(R.id.shareLout);
        moreLout = findViewById(R.id.moreLout);
        useLout = findViewById(R.id.useLout);
        policyLout = findViewById(R.id.policyLout);
        aboutUsLout = findViewById(R.id.aboutUsLout);
        appLout = findViewById(R.id.appLout);
        backLayout = findViewById(R.id.backRout);
        screenCard = findViewById(R.id.screenRout);
        photoCard = findViewById(R.id.photoRout);
        videoCard = findViewById(R.id.videoRout);
        audioCard = findViewById(R.id.audioRout);
        ipTVCard = findViewById(R.id.ipTVRout);
        castImage = findViewById(R.id.castImg);

        ivMenu.setOnClickListener(this);
        infoImg.setOnClickListener(this);
        shareLout.setOnClickListener(this);
        rateLout.setOnClickListener(this);
        moreLout.setOnClickListener(this);
        policyLout.setOnClickListener(this);
        useLout.setOnClickListener(this);
        aboutUsLout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        appLout.setOnClickListener(this);

        screenCard.setOnClickListener(this);
        photoCard.setOnClickListener(this);
        videoCard.setOnClickListener(this);
        audioCard.setOnClickListener(this);
        ipTVCard.setOnClickListener(this);
        castImage.setOnClickListener(this);

        // The IPTV card is shown only when the stored flag prefcheckiptv is true, so it stays
        // hidden when the key was never written.
        if (Prefs.getBoolean("prefcheckiptv", false)) {
            ipTVCard.setVisibility(View.VISIBLE);
        } else {
            ipTVCard.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is shut does it start
        // ExitActivity and finish this one, so the home screen is not left on the back stack.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            startActivity(new Intent(MainActivity.this, ExitActivity.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // activity must be set before the permission request, because that request and the media
        // task it may start both use it.
        activity = this;

        requestPermissions();
        bindViews();
        // checkAppVersion may show an update dialog right away, during creation.
        checkAppVersion();
        listener = new MediaListAdapter(this);

        playlistPrefs = new PlaylistPrefs(this);
        // Playlists are scraped only when nothing is stored yet, meaning an empty string or an
        // empty JSON array, so a saved "[]" counts as no playlists.
        if (playlistPrefs.load().equals("") || playlistPrefs.load().equals("[]")) {
            fetchPlaylists();
        }

        // With ads removed, the ad container is hidden rather than left empty.
        if (!PrefsHelper.getBoolean(activity, "removeads", false)) {
            AdHelper.showNativeAd(this,
                    findViewById(R.id.ll_nativeadfullview),
                    findViewById(R.id.lnr_ads));
        } else {
            adLayout.setVisibility(View.GONE);
        }

        // If the package lookup fails, the label reads "Version " with nothing after it.
        String versionName = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        lblVersion.setText("Version " + versionName);
    }

    /**
     * Required by the adapter's listener interface; this screen does nothing when the items
     * change.
     */
    @Override
    public void onMediaItemsChanged(ArrayList<MediaItem> arrayList) {
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        // The audio, IPTV, photo and video cards share one gate. While AppConfig.adClickCount is
        // below adClickLimit, a tap increments the count and opens the section at once; once the
        // count reaches the limit, the tap goes through checkAdAndOpen. For example, with a limit
        // of 2 and a count of 0, taps one and two open directly and raise the count to 2, and tap
        // three shows the interstitial, after which a shown ad resets the count to 0. Drawer items
        // close the drawer before leaving.
        switch (view.getId()) {
            case R.id.aboutUsLout:
                mDrawerLayout.closeDrawers();
                intent = new Intent(activity, AboutUsActivity.class);
                startActivity(intent);
                break;

            case R.id.appLout:
                mDrawerLayout.closeDrawers();
                intent = new Intent(activity, SubscriptionsActivity.class);
                startActivity(intent);
                break;

            case R.id.audioRout:
                action = "audio";
                if (!PrefsHelper.getBoolean(activity, "removeads", false)) {
                    if (AppConfig.adClickCount >= AppConfig.adClickLimit) {
                        checkAdAndOpen();
                    } else {
                        AppConfig.adClickCount++;
                        openSelectedSection();
                    }
                } else {
                    openSelectedSection();
                }
                break;

            case R.id.backRout:
                mDrawerLayout.closeDrawers();
                break;

            // The cast icon skips the counter: without ad removal every tap goes through the
            // interstitial, and checkAdAndOpen never resets the count for this action.
            case R.id.castImg:
                action = "cast";
                if (!PrefsHelper.getBoolean(activity, "removeads", false)) {
                    checkAdAndOpen();
                } else {
                    AppUtils.openCastSettings(activity);
                }
                break;

            case R.id.infoImg:
                showInfoDialog();
                break;

            case R.id.ipTVRout:
                action = "ipTv";
                if (!PrefsHelper.getBoolean(activity, "removeads", false)) {
                    if (AppConfig.adClickCount >= AppConfig.adClickLimit) {
                        checkAdAndOpen();
                    } else {
                        AppConfig.adClickCount++;
                        openSelectedSection();
                    }
                } else {
                    openSelectedSection();
                }
                break;

            case R.id.ivMenu:
                mDrawerLayout.openDrawer(Gravity.LEFT);
                break;

            case R.id.moreLout:
                mDrawerLayout.closeDrawers();
                AppUtils.openDeveloperPage(activity);
                break;

            case R.id.photoRout:
                action = "photo";
                if (!PrefsHelper.getBoolean(activity, "removeads", false)) {
                    if (AppConfig.adClickCount >= AppConfig.adClickLimit) {
                        checkAdAndOpen();
                    } else {
                        AppConfig.adClickCount++;
                        openSelectedSection();
                    }
                } else {
                    openSelectedSection();
                }
                break;

            case R.id.policyLout:
                mDrawerLayout.closeDrawers();
                // is_from is true here, while the info dialog's help link in onPrivacyClick passes
                // false.
                intent = new Intent(activity, PrivacyActivity.class).putExtra("is_from", true);
                startActivity(intent);
                break;

            case R.id.rateLout:
                mDrawerLayout.closeDrawers();
                AppUtils.openAppInPlayStore(activity);
                break;

            // The screen card opens cast settings directly with no ad gate, unlike the cast icon.
            case R.id.screenRout:
                AppUtils.openCastSettings(activity);
                break;

            case R.id.shareLout:
                mDrawerLayout.closeDrawers();
                AppUtils.shareApp(activity);
                break;

            case R.id.useLout:
                mDrawerLayout.closeDrawers();
                intent = new Intent(activity, AppInfoActivity.class);
                startActivity(intent);
                break;

            case R.id.videoRout:
                action = "video";
                if (!PrefsHelper.getBoolean(activity, "removeads", false)) {
                    if (AppConfig.adClickCount >= AppConfig.adClickLimit) {
                        checkAdAndOpen();
                    } else {
                        AppConfig.adClickCount++;
                        openSelectedSection();
                    }
                } else {
                    openSelectedSection();
                }
                break;
        }
    }

    private void onPrivacyClick(View v) {
        startActivity(new Intent(activity, PrivacyActivity.class).putExtra("is_from", false));
    }

    /**
     * Relies on infoDialog having been built by showInfoDialog, the only place this handler is
     * attached.
     */
    private void onFeedbackClick(View v) {
        infoDialog.dismiss();
        startActivity(new Intent(activity, FeedbackActivity.class));
    }

    private void onInfoCancelClick(View v) {
        infoDialog.dismiss();
    }

    /**
     * Opens the support dialog on top of the info dialog, which stays open.
     */
    private void onSupportClick(View v) {
        showSupportDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any progress dialog left by AppUtils when returning to this screen.
        AppUtils.hideProgressDialog();
    }

    /**
     * Runs the three media store scans off the main thread and brackets them with the loading
     * dialog. The private constructor means only this activity creates it, from the permission
     * callback.
     */
    @MainThread
    public class LoadMediaTask extends AsyncTask<Void, Void, Void> {
        private LoadMediaTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading(activity);
        }

        @Override
        public Void doInBackground(Void... params) {
            // Each loader rebuilds its static list from scratch, so running the task again
            // replaces its results rather than appending to them.
            AllPhotosFragment.photoPaths = loadImagePaths(activity);
            loadImageFolders();
            loadVideoFolders();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            hideLoading();
            // While is_Rate is still true, each completed scan raises ratecount by one until it
            // reaches 3; the scan after that shows the dialog instead of counting. Starting from
            // 0, scans one to three bring the count to 3 and scan four prompts. Choosing later
            // resets the count to 0, and rating clears is_Rate so the prompt never appears again.
            if (Prefs.getBoolean("is_Rate", true))
                if (Prefs.getInt("ratecount", 0) >= 3) promptRate(MainActivity.this);
                else Prefs.putInt("ratecount", Prefs.getInt("ratecount", 0) + 1);

        }
    }

    /**
     * Any dialog already showing is dismissed and then shown again. An existing instance is
     * reused, so the context argument matters only when no dialog exists.
     */
    public void showLoading(Context context) {
        try {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            if (loadingDialog == null)
                loadingDialog = new LoadingDialog(context);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulls the field after dismissing, so the next showLoading builds a fresh dialog with the
     * context it is given.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        loadingDialog = null;
    }

    /**
     * Asks for storage read and write through Dexter; the media scan starts only when both are
     * granted.
     */
    public void requestPermissions() {
        Dexter.withActivity(activity)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            new LoadMediaTask().execute();
                        } else if (!report.isAnyPermissionPermanentlyDenied()) {
                            requestPermissions();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request without showing any rationale first.
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    /**
     * Downloads and parses the page on a plain background thread, because network access is not
     * allowed on the main thread, then saves the result on the UI thread. The stored JSON is an
     * array holding one array per HTML table, and each entry in it is an object with a title and a
     * link.
     */
    private void fetchPlaylists() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                JSONArray rows, tables = new JSONArray();

                try {
                    // Each table on the page becomes its own inner array, kept in page order.
                    for (Element table : Jsoup.connect("https://raw.githubusercontent.com/iptv-org/iptv/master/README.md").get().getElementsByTag("table")) {

                        rows = new JSONArray();

                        int i = 0;

                        for (Element row : table.getElementsByTag("tr")) {
                            JSONObject entry;

                            // the first row of each table is its header
                            if (i > 0) {
                                entry = new JSONObject();

                                // title is the text of the row's first cell; link is the text of
                                // the first code element inside its third cell.
                                entry.put("title", row.getElementsByTag("td").get(0).text());
                                entry.put("link", row.getElementsByTag("td").get(2).getElementsByTag("code").get(0).text());

                                rows.put(entry);
                            }

                            i++;
                        }

                        tables.put(rows);
                    }

                } catch (IOException e) {
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The string is written even when it holds no tables.
                        playlistPrefs.putString("spPlaylist", tables.toString());
                    }
                });
            }
        }).start();
    }

    /**
     * Builds a fresh info dialog on each call, with a transparent window background and
     * PauseDialogAnimation; its four labels go to the support, privacy, cancel and feedback
     * handlers.
     */
    private void showInfoDialog() {

        infoDialog = new Dialog(activity);
        infoDialog.setContentView(R.layout.dialog_info);
        infoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        infoDialog.setCancelable(true);
        infoDialog.setCanceledOnTouchOutside(true);
        infoDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        LinearLayout supportLayout = infoDialog.findViewById(R.id.supportLout);
        LinearLayout helpLayout = infoDialog.findViewById(R.id.helpLout);
        TextView lblCancel = infoDialog.findViewById(R.id.lblCancel);
        TextView lblFeedback = infoDialog.findViewById(R.id.lblFeedback);

        supportLayout.setOnClickListener(v -> onSupportClick(v));
        helpLayout.setOnClickListener(v -> onPrivacyClick(v));
        lblCancel.setOnClickListener(v -> onInfoCancelClick(v));
        lblFeedback.setOnClickListener(v -> onFeedbackClick(v));

        infoDialog.show();
    }

    /**
     * Uses the same window setup as the info dialog; its single OK label dismisses it.
     */
    private void showSupportDialog() {
        supportDialog = new Dialog(activity);
        supportDialog.setContentView(R.layout.dialog_support_device);
        supportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        supportDialog.setCancelable(true);
        supportDialog.setCanceledOnTouchOutside(true);
        supportDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        TextView lblOk = supportDialog.findViewById(R.id.lblOk);

        lblOk.setOnClickListener(v -> dismissSupportDialog(v));

        supportDialog.show();
    }

    private void dismissSupportDialog(View v) {
        supportDialog.dismiss();
    }

    /**
     * Clears any progress dialog, then opens the screen for the key in action. "cast" goes to
     * AppUtils.openCastSettings, and an unmatched key opens nothing.
     */
    private void openSelectedSection() {

        AppUtils.hideProgressDialog();

        Intent intent;

        switch (action) {
            case "audio":
                intent = new Intent(activity, AudioMusicActivity.class);
                startActivity(intent);
                break;

            case "cast":
                AppUtils.openCastSettings(activity);
                break;

            case "ipTv":
                intent = new Intent(activity, IpTVActivity.class);
                startActivity(intent);
                break;

            case "photo":
                intent = new Intent(activity, PhotosActivity.class);
                startActivity(intent);
                break;

            case "video":
                intent = new Intent(activity, VideoActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Not cancelable, so it closes only through its two buttons, and each button also updates the
     * rating prefs read in onPostExecute.
     */
    private void showRateDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rateus);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_skal_me_latter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Prefs.putInt("ratecount",0);
            }
        });

        dialog.findViewById(R.id.tv_rateapp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Builds the store listing address from this app's own package name.
                Uri parse = Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                startActivity(intent);
                dialog.dismiss();
                Prefs.putBoolean("is_Rate",false);
            }
        });
        dialog.show();
    }

    /**
     * Static entry points that let anonymous callbacks reach these private methods through a
     * MainActivity reference.
     */
    public static void promptRate(MainActivity activity) {
        activity.showRateDialog();
    }

    public static void openSection(MainActivity activity) {
        activity.openSelectedSection();
    }

    /**
     * Both version strings are parsed as decimal numbers and compared numerically. For example, a
     * stored preappversion of "2.1" against an installed "2.0" shows the update dialog, while the
     * default "0" shows it only for a negative installed version.
     */
    private void checkAppVersion() {
        String versionName = null;

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        double latestVersion = Double.parseDouble(Prefs.getString("preappversion", "0"));
        double installedVersion = Double.parseDouble(versionName);

        if (latestVersion > installedVersion) AppUtils.showUpdateDialog(this);
    }

    /**
     * Without a network, the no-internet dialog appears and the section stays closed. With a
     * network, the section opens in the callback whether or not the ad was shown; only a shown ad
     * resets the click count, and never for the cast action, whose taps never raise it.
     */
    public void checkAdAndOpen() {
        if (AppUtils.isNetworkAvailable(this))
            AdHelper.showInterstitial(
                    this,
                    new AdHelper.AdResultListener() {
                        @Override
                        public void onResult(boolean isShown) {
                            if (isShown && !action.equals("cast"))
                                AppConfig.adClickCount = 0;
                            openSection(MainActivity.this);
                        }
                    }
            );
        else AppUtils.showNoInternetDialog(this);
    }

    /**
     * Groups image rows by bucket name into AllPhotosFragment.photos, one ImageFolder per bucket,
     * in the order each bucket first appears.
     */
    public void loadImageFolders() {
        // photos is static and shared, so it is cleared first. Otherwise each load would
        // append a second copy of every folder.
        AllPhotosFragment.photos.clear();

        // Sorting by date taken, newest first, lists each folder's paths newest first and orders
        // folders by their most recent image.
        Cursor cursor = this.activity.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null,
                null,
                MediaStore.MediaColumns.DATE_TAKEN + " DESC");

        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int columnIndex2 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        int folderIndex = 0;

        // Each row scans the existing folders for a matching bucket name; the flag and folderIndex
        // record a hit so the path is appended to that folder, and otherwise a new folder is
        // started. Matching compares display names with equals, so two buckets with the same name
        // merge into one folder.
        while (cursor.moveToNext()) {
            String imagePath = cursor.getString(columnIndex);

            for (int i = 0; i < AllPhotosFragment.photos.size(); i++) {
                if (AllPhotosFragment.photos.get(i).getFolderName().equals(cursor.getString(columnIndex2))) {
                    this.image_found = true;
                    folderIndex = i;
                    break;
                } else {
                    this.image_found = false;
                }
            }

            String folder;

            if (this.image_found) {
                // The folder's paths are copied into a new list, the new path is added, and the
                // list is set back, so each folder's list is replaced rather than changed in
                // place.
                ArrayList<String> paths = new ArrayList<>();
                paths.addAll(AllPhotosFragment.photos.get(folderIndex).getPaths());
                paths.add(imagePath);

                AllPhotosFragment.photos.get(folderIndex).setPaths(paths);
            } else {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(imagePath);

                folder = cursor.getString(columnIndex2);
                ImageFolder imageFolder = new ImageFolder();
                imageFolder.setFolderName(folder);
                imageFolder.setPaths(paths);
                AllPhotosFragment.photos.add(imageFolder);
            }
        }
        cursor.close();

        // insert an empty placeholder entry every adInterval positions for ads
        if (!PrefsHelper.getBoolean(activity, "removeads", false)) {
            // The bound is checked against the size as it grows, so each insert shifts later
            // entries and keeps the spacing. With adInterval 3 and folders A B C D, the list
            // becomes blank A B blank C D blank, with placeholders at 0, 3 and 6. An empty scan
            // still gets one placeholder at position 0.
            for (int i = 0; i <= AllPhotosFragment.photos.size(); i++) {
                if (i % AppConfig.adInterval == 0) {
                    ImageFolder imageFolder = new ImageFolder();
                    imageFolder.setFolderName("");
                    AllPhotosFragment.photos.add(i, imageFolder);
                }
            }
        }
    }

    /**
     * Uses the same grouping as loadImageFolders, applied to video rows and the static
     * videoFolders.
     */
    public void loadVideoFolders() {
        videoFolders.clear();

        Cursor cursor = this.activity.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME},
                null,
                null,
                MediaStore.MediaColumns.DATE_TAKEN + " DESC");

        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int columnIndex2 = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);

        int folderIndex = 0;

        while (cursor.moveToNext()) {
            String videoPath = cursor.getString(columnIndex);

            for (int i = 0; i < videoFolders.size(); i++) {
                if (videoFolders.get(i).getFolderName().equals(cursor.getString(columnIndex2))) {
                    this.video_found = true;
                    folderIndex = i;
                    break;
                } else {
                    this.video_found = false;
                }
            }

            String folder;

            if (this.video_found) {
                ArrayList<String> paths = new ArrayList<>();

                paths.addAll(videoFolders.get(folderIndex).getPaths());
                paths.add(videoPath);

                videoFolders.get(folderIndex).setPaths(paths);
            } else {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(videoPath);

                folder = cursor.getString(columnIndex2);
                VideoFolder videoFolder = new VideoFolder();
                videoFolder.setFolderName(folder);
                videoFolder.setPaths(paths);
                videoFolders.add(videoFolder);
            }
        }
        cursor.close();

        // insert an empty placeholder entry every adInterval positions for ads
        if (!PrefsHelper.getBoolean(activity, "removeads", false)) {
            // Uses the same spacing as the image folders; for example, with adInterval 3, two
            // folders X Y become blank X Y blank.
            for (int i = 0; i <= videoFolders.size(); i++) {
                if (i % AppConfig.adInterval == 0) {
                    VideoFolder videoFolder = new VideoFolder();
                    videoFolder.setFolderName("");
                    videoFolders.add(i,videoFolder);
                }
            }
        }

    }

    /**
     * Returns every image path in the provider's default order, reversed; only the data column is
     * read, although the bucket name is also requested.
     */
    public ArrayList<String> loadImagePaths(Activity activity) {
        ArrayList<String> photoPaths = new ArrayList<>();

        Cursor cursor = activity.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "bucket_display_name"},
                null,
                null,
                null);

        int columnIndex = cursor.getColumnIndexOrThrow("_data");

        while (cursor.moveToNext()) {
            photoPaths.add(cursor.getString(columnIndex));
        }
        cursor.close();
        Collections.reverse(photoPaths);

        // insert an empty placeholder entry every adInterval positions for ads
        if (!PrefsHelper.getBoolean(this, "removeads", false)) {
            for (int i = 0; i <= photoPaths.size(); i++) {
                if (i % AppConfig.adInterval == 0) {
                    photoPaths.add(i, "");
                }
            }
        }

        return photoPaths;
    }

}
