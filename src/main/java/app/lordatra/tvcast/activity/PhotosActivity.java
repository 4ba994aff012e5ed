/*
 * Shows the device's images in a tabbed pager once both storage permissions are granted. onCreate
 * binds the header views and creates the adapter, then requestPermissions either attaches it at
 * once or, on a first load, runs PhotosLoadTask. That task builds two static lists in
 * AllPhotosFragment off the main thread: a flat list of image paths and a list of folders grouped
 * by bucket name. Unless the "removeads" preference is set, both lists get empty marker entries.
 * The adapter is attached to the pager and the tabs are linked to it only after that.
 */
package app.lordatra.tvcast.activity;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import androidx.annotation.MainThread;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppConfig;
import app.ads.AppUtils;
import app.ads.PrefsHelper;
import app.adapter.PhotoTabsAdapter;
import app.model.ImageFolder;
import app.gallery.ui.AllPhotosFragment;
import app.lordatra.tvcast.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotosActivity extends AppCompatActivity implements View.OnClickListener {
    public TabLayout tabLayout;
    public TextView titleLabel;
    public LottieAnimationView castImage;
    public ImageView backImage;
    public ViewPager viewPager;
    public PhotoTabsAdapter pagerAdapter;
    public Activity activity;
    /**
     * Set by the search loop in loadBuckets to say whether the current row's bucket already has a
     * folder. Being a field, it keeps its last value between rows and between calls.
     */
    public boolean bucketFound;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void bindViews() {
        viewPager = findViewById(R.id.viewPager);
        castImage = findViewById(R.id.castImg);
        backImage = findViewById(R.id.backImg);
        titleLabel = findViewById(R.id.lblTitle);
        tabLayout = findViewById(R.id.tab_layout);

        castImage.setVisibility(View.VISIBLE);
        titleLabel.setText(R.string.photo);

        castImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);

        activity = this;
        bindViews();
        // The adapter exists from here but is set on the pager only once photoPaths is non-null,
        // either in the permission callback or in onPostExecute.
        pagerAdapter = new PhotoTabsAdapter(getSupportFragmentManager());
        requestPermissions();

    }

    /**
     * Asks for both storage permissions. A denial asks again unless a permission is denied for
     * good, and the pager is only filled once both are granted.
     */
    public void requestPermissions() {
        Dexter.withActivity(activity).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    if (AllPhotosFragment.photoPaths == null) {
                        new PhotosLoadTask().execute();
                    } else {
                        viewPager.setAdapter(pagerAdapter);
                        tabLayout.setupWithViewPager(viewPager);
                    }
                } else if (!report.isAnyPermissionPermanentlyDenied()) {
                    requestPermissions();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                // Goes straight on to the system prompt without showing a rationale of its own.
                token.continuePermissionRequest();
            }
        }).onSameThread().check();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.castImg:
                AppUtils.openCastSettings(activity);
                break;
            case R.id.backImg:
                onBackPressed();
                break;
        }
    }

    /**
     * Returns every image path from MediaStore's external images table, reading only the DATA
     * column, with ad markers added when ads are on.
     */
    public ArrayList<String> queryImagePaths(Activity activity) {
        ArrayList<String> imagePaths = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor imageCursor = activity.getContentResolver().query(uri, projection, null, null, null);
        int dataColumnIndex = imageCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        while (imageCursor.moveToNext()) {
            imagePaths.add(imageCursor.getString(dataColumnIndex));
        }
        imageCursor.close();
        // The query gives no sort order, so this reverses whatever order the provider returned.
        Collections.reverse(imagePaths);
        // an empty entry marks an ad slot every adInterval items
        if (!PrefsHelper.getBoolean(this, "removeads", false)) {
            // The bound uses the growing size, so each insert shifts later items and the loop runs
            // past the original end. With adInterval 3 and paths a,b,c,d: i=0 gives ["",a,b,c,d];
            // i=3 gives ["",a,b,"",c,d]; i=6 equals the new size, so a marker is appended, giving
            // ["",a,b,"",c,d,""]. Markers land on every index divisible by adInterval, index 0
            // included.
            for (int i = 0; i <= imagePaths.size(); i++) {
                if (i % AppConfig.adInterval == 0)
                    imagePaths.add(i, "");
            }
        }
        return imagePaths;
    }

    /**
     * Rebuilds AllPhotosFragment.photos from scratch with one ImageFolder per bucket display name.
     * Rows come newest first by DATE_TAKEN, so each folder's paths are newest first and folders
     * appear in the order of their newest image.
     */
    public void loadBuckets() {
        AllPhotosFragment.photos.clear();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor imageCursor = activity.getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        int dataColumnIndex = imageCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int bucketColumnIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        int bucketIndex = 0;
        while (imageCursor.moveToNext()) {

            String path = imageCursor.getString(dataColumnIndex);
            // Linear search of the folders built so far for one whose name equals this row's
            // bucket; on a match, bucketIndex records its position.
            for (int i = 0; i < AllPhotosFragment.photos.size(); i++) {
                if (AllPhotosFragment.photos.get(i).getFolderName().equals(imageCursor.getString(bucketColumnIndex))) {
                    bucketFound = true;
                    bucketIndex = i;
                    break;
                } else bucketFound = false;
            }
            if (!bucketFound) {
                ArrayList<String> imagePaths = new ArrayList<>();
                imagePaths.add(path);
                ImageFolder folder = new ImageFolder();
                folder.setFolderName(imageCursor.getString(bucketColumnIndex));
                folder.setPaths(imagePaths);
                AllPhotosFragment.photos.add(folder);
            } else {
                // Appends by copying the folder's current paths into a new list, adding this path
                // and setting the list back, rather than adding to the stored list.
                ArrayList<String> imagePaths = new ArrayList<>();
                imagePaths.addAll(AllPhotosFragment.photos.get(bucketIndex).getPaths());
                imagePaths.add(path);
                AllPhotosFragment.photos.get(bucketIndex).setPaths(imagePaths);
            }
        }
        imageCursor.close();
        // a folder with an empty name marks an ad slot every adInterval items
        if (!PrefsHelper.getBoolean(activity, "removeads", false)) {
            // Same growing-bound insertion as in queryImagePaths, here with marker folders that
            // have an empty name and no paths set. With adInterval 3 and folders A,B,C,D the
            // result is [m,A,B,m,C,D,m].
            for (int i = 0; i <= AllPhotosFragment.photos.size(); i++) {
                if (i % AppConfig.adInterval == 0) {
                    ImageFolder folder = new ImageFolder();
                    folder.setFolderName("");
                    AllPhotosFragment.photos.add(i, folder);
                }
            }
        }
    }

    @MainThread
    public class PhotosLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the queries start; hidden again in onPostExecute
            // after the pager is set up.
            AppUtils.showProgressDialog(activity);
        }

        @Override
        public Void doInBackground(Void... aVoid) {
            // Assigned after the folders are grouped. Once it is non-null, requestPermissions no
            // longer schedules this task and shows the lists as they stand.
            ArrayList<String> paths = queryImagePaths(activity);
            loadBuckets();
            AllPhotosFragment.photoPaths = paths;
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground returns, so both static lists are
            // complete when the adapter is attached.
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            AppUtils.hideProgressDialog();
        }
    }
}
