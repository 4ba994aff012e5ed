/*
 * Shows the device's videos grouped by folder in tabs once storage permissions are granted.
 * onCreate binds the header views, creates the tab adapter and asks for permissions through
 * Dexter. When both permissions are granted, the folders are scanned from MediaStore into the
 * static list MainActivity.videoFolders and the adapter is attached to the pager and tabs. The
 * scan builds one VideoFolder per bucket name and, unless the "removeads" preference is set,
 * inserts empty-named placeholder entries into the same list.
 */
package app.lordatra.tvcast.activity;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppConfig;
import app.ads.AppUtils;
import app.ads.PrefsHelper;
import app.adapter.VideoTabsAdapter;
import app.model.VideoFolder;
import app.lordatra.tvcast.R;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends AppCompatActivity implements View.OnClickListener {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public VideoTabsAdapter galleryAdapter;
    /**
     * Scratch flag for loadVideoFolders: whether the current row's bucket name matched a folder
     * already in the list.
     */
    public boolean folderFound;
    public View emptyView;
    /**
     * Set to this in onCreate before requestVideoPermissions, which hands it to Dexter and to
     * loadVideoFolders for the content resolver.
     */
    public Activity activity;
    public ImageView backButton;
    public TextView titleView, subtitleView, infoView;
    public View permissionView;
    public LinearLayout leftPanel, rightPanel;
    public LottieAnimationView castButton;

    /**
     * Only the pager, tabs, both header image buttons and the title are looked up here; the cast
     * button is made visible and both image buttons route to onClick.
     */
    private void bindViews() {
        this.viewPager = findViewById(R.id.viewPager);
        this.castButton = findViewById(R.id.castImg);
        this.backButton = findViewById(R.id.backImg);
        this.titleView = findViewById(R.id.lblTitle);
        this.tabLayout = findViewById(R.id.tab_layout);
        this.castButton.setVisibility(View.VISIBLE);
        this.titleView.setText(R.string.video);
        this.castButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }

    /**
     * On denial the request is made again at once, so the screen keeps prompting until both
     * storage permissions are granted or one is denied for good. onSameThread delivers the Dexter
     * callbacks on the calling thread.
     */
    public void requestVideoPermissions() {
        Dexter.withActivity(activity)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            // The folder scan runs only when the shared list is empty; either
                            // way the list is then shown through the adapter.
                            if (MainActivity.videoFolders.isEmpty()) {
                                loadVideoFolders();
                            }
                            viewPager.setAdapter(galleryAdapter);
                            tabLayout.setupWithViewPager(viewPager);
                        } else if (!report.isAnyPermissionPermanentlyDenied()) {
                            // Keep asking until the storage permissions are granted
                            requestVideoPermissions();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .onSameThread()
                .check();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.backImg: {
                onBackPressed();
                break;
            }

            case R.id.castImg: {
                // Opens cast settings through AppUtils, using the activity field as the context.
                AppUtils.openCastSettings(activity);
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        activity = this;

        bindViews();

        // The adapter must exist before the permission request, because the grant callback
        // attaches it to the pager.
        galleryAdapter = new VideoTabsAdapter(getSupportFragmentManager());
        requestVideoPermissions();
    }

    /**
     * Rebuilds MainActivity.videoFolders from every external video row. Each row's bucket name is
     * compared with the names already in the list; a match appends the path to that folder,
     * otherwise a new folder is added. For example, rows in bucket order A, B, A give two folders,
     * A with two paths and B with one.
     */
    public void loadVideoFolders() {

        // Cleared first, so folders from an earlier scan are not merged into the new result.
        MainActivity.videoFolders.clear();

        Uri uri;
        Cursor cursor;
        int column_index_data, column_index_folder_name;

        String videoPath = null;
        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        // Sorted by DATE_TAKEN descending, so each folder's paths run newest first and folders
        // appear in the order of their newest video.
        cursor = activity.getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns.DATE_TAKEN + " DESC");

        // getColumnIndexOrThrow throws IllegalArgumentException if a projected column is absent.
        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);

        int position = 0;
        while (cursor.moveToNext()) {

            videoPath = cursor.getString(column_index_data);
            // Linear search; on a match position keeps the index of the first folder whose name
            // equals this row's bucket.
            for (int i = 0; i < MainActivity.videoFolders.size(); i++) {
                if (MainActivity.videoFolders.get(i).getFolderName().equals(cursor.getString(column_index_folder_name))) {
                    folderFound = true;
                    position = i;
                    break;
                } else {
                    folderFound = false;
                }
            }

            if (folderFound) {
                // A new list holding the old paths plus this one is set back on the folder.
                ArrayList<String> video_list = new ArrayList<>(MainActivity.videoFolders.get(position).getPaths());
                video_list.add(videoPath);
                MainActivity.videoFolders.get(position).setPaths(video_list);

            } else {
                ArrayList<String> video_list = new ArrayList<>();
                video_list.add(videoPath);
                VideoFolder video_folder = new VideoFolder();
                video_folder.setFolderName(cursor.getString(column_index_folder_name));
                video_folder.setPaths(video_list);
                MainActivity.videoFolders.add(video_folder);

            }
        }
        cursor.close();

        // The loop bound is read again on each pass, so each insertion extends it. For example,
        // with 5 folders and an AD_INTERVAL of 3, placeholders go in at index 0 (size 6), at 3
        // (size 7) and at 6 (size 8), and the loop then stops at i = 9, leaving 8 entries.
        if (!PrefsHelper.getBoolean(activity, "removeads", false)) {
            // Insert an empty-named placeholder entry at every AD_INTERVAL-th position
            for (int i = 0; i <= MainActivity.videoFolders.size(); i++) {
                VideoFolder video_folder;
                if (i % AppConfig.AD_INTERVAL == 0) {
                    video_folder = new VideoFolder();
                    // These entries get an empty name and no paths set.
                    video_folder.setFolderName("");
                    MainActivity.videoFolders.add(i, video_folder);
                }
            }
        }
    }
}
