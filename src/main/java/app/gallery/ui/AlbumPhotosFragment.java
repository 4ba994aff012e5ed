/*
 * Shows photo albums in a two-column grid and opens the tapped album in AlbumPhotosActivity,
 * sometimes behind an interstitial ad. The adapter is built over the static
 * AllPhotosFragment.photos list and reports taps back through onFolderSelected. The album's paths
 * reach the next screen through the static AlbumPhotosActivity.photoPaths field, while the name
 * goes in the intent extra "name". The counter AppConfig.albumAdCount is also used by the videos
 * fragment, so taps in either screen move the same count toward the ad.
 */
package app.gallery.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PhotoFolderAdapter;
import app.ads.AdHelper;
import app.ads.AppConfig;
import app.ads.AppUtils;
import app.ads.PrefsHelper;
import app.listener.FolderListener;
import app.lordatra.tvcast.R;
import app.lordatra.tvcast.activity.AlbumPhotosActivity;

import java.util.ArrayList;

public class AlbumPhotosFragment extends Fragment implements FolderListener {

    private static final int REQUEST_STORAGE = 100;
    public View rootView;
    public Activity activity;
    public PhotoFolderAdapter adapter;
    public RecyclerView recyclerView;
    public ArrayList<String> photoPaths = new ArrayList<>();
    public String albumName;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_album_photos, viewGroup, false);
        activity = getActivity();
        this.recyclerView = this.rootView.findViewById(R.id.gv_folder);
        this.adapter = new PhotoFolderAdapter(this.activity, AllPhotosFragment.photos);
        this.adapter.setCallback(this);
        if(!PrefsHelper.getBoolean(activity, "removeads",false))
        {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Unless ads are removed, every position that is a multiple of AD_INTERVAL
                    // spans both columns, including position 0. With an interval of 5, positions
                    // 0, 5 and 10 are full width and the rest sit two to a row.
                    return position % AppConfig.AD_INTERVAL ==  0 ? 2 : 1;
                }
            });
            this.recyclerView.setLayoutManager(gridLayoutManager);
        }
        else
        {
            this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
        }
        this.recyclerView.setAdapter(this.adapter);
        // The request is made only when both checks are not granted and a rationale is not due for
        // both. REQUEST_STORAGE is what onRequestPermissionsResult matches.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(this.activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (!(ActivityCompat.shouldShowRequestPermissionRationale(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this.activity, Manifest.permission.READ_EXTERNAL_STORAGE))) {
                ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
            }
        } else {
            Log.e("Else", "Else");
        }
        return this.rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE) {
            // A toast is shown once for each result that is not granted, so two denials give two
            // toasts. An empty result array runs the loop zero times and shows nothing.
            for (int result : grantResults) {
                if (grantResults.length <= 0 || result != PackageManager.PERMISSION_GRANTED) {
                    Toast makeText = Toast.makeText(this.activity, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG);
                    makeText.show();
                }
            }
        }
    }

    @Override
    public void onFolderSelected(String name, ArrayList<String> paths) {
        // Name and paths are kept in fields because the album may open later, from the ad
        // callback.
        albumName = name;
        photoPaths = paths;

        // Taps below the limit open the album at once and raise the counter; once it reaches the
        // limit, each tap tries an ad. With a limit of 3 and a count of 0, taps one to three open
        // directly and the fourth goes to showAdThenOpen.
        if (AppConfig.albumAdCount >= AppConfig.albumAdLimit) {
            showAdThenOpen();
        } else {
            AppConfig.albumAdCount++;
            openAlbumActivity();
        }
    }

    private void openAlbumActivity() {
        AppUtils.hideProgressDialog();
        // The paths travel through a static field rather than the intent, so the field must be set
        // before startActivity.
        AlbumPhotosActivity.photoPaths = photoPaths;
        Intent intent = new Intent(activity, AlbumPhotosActivity.class);
        intent.putExtra("name", albumName);
        startActivity(intent);
    }

    public void showAdThenOpen() {
        if (AppUtils.isNetworkAvailable(activity)) {
            // The counter resets only when the ad succeeded. On failure the album still opens but
            // the count stays at the limit, so the next tap tries again. Without a network nothing
            // opens and only the dialog shows.
            AdHelper.showInterstitial(activity, success -> {
                if (success) AppConfig.albumAdCount = 0;
                openAlbumActivity();
            });

        } else {
            AppUtils.showNoInternetDialog(activity);
        }
    }

}
