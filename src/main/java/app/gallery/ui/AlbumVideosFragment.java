/*
 * Lists video folders in a two-column grid and opens the tapped folder in AlbumVideoActivity, with
 * the same tap-counted interstitial flow as the photo albums. The adapter reads the static
 * MainActivity.videoFolders list and calls back into onFolderSelected. The paths go to the next
 * screen through the static AlbumVideoActivity.videoPaths field and the name goes in the "name"
 * extra. The tap counter is AppConfig.albumAdCount, the same one the photo album screen uses.
 */
package app.gallery.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.VideoFolderAdapter;
import app.ads.AdHelper;
import app.ads.AppConfig;
import app.ads.AppUtils;
import app.ads.PrefsHelper;
import app.listener.FolderListener;
import app.lordatra.tvcast.R;
import app.lordatra.tvcast.activity.AlbumVideoActivity;
import app.lordatra.tvcast.activity.MainActivity;

import java.util.ArrayList;

public class AlbumVideosFragment extends Fragment implements FolderListener {

    private static final int REQUEST_STORAGE = 100;
    public View rootView;
    public Activity activity;
    public VideoFolderAdapter adapter;
    public RecyclerView recyclerView;
    public ArrayList<String> videoPaths = new ArrayList<>();
    public String albumName;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_album_video, viewGroup, false);
        activity = getActivity();
        recyclerView = rootView.findViewById(R.id.gv_folder);
        // The folder list is static and owned by MainActivity, so it has to be filled before this
        // view is created.
        adapter = new VideoFolderAdapter(activity, MainActivity.videoFolders);
        adapter.setCallback(this);
        if(!PrefsHelper.getBoolean(activity, "removeads",false))
        {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Multiples of AD_INTERVAL, including 0, take both columns when ads are on.
                    // Every other cell takes one.
                    return position % AppConfig.AD_INTERVAL ==  0 ? 2 : 1;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        else
        {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        }
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onFolderSelected(String name, ArrayList<String> paths) {

        albumName = name;
        videoPaths = paths;

        // Below the limit the folder opens directly and the count rises. At or above it, an ad is
        // tried first.
        if (AppConfig.albumAdCount >= AppConfig.albumAdLimit) {
            showAdThenOpen();
        } else {
            AppConfig.albumAdCount++;
            openVideoActivity();
        }

    }

    private void openVideoActivity() {
        AppUtils.hideProgressDialog();
        // Set before startActivity because the next screen reads its paths from this static field.
        AlbumVideoActivity.videoPaths = videoPaths;
        Intent intent = new Intent(activity, AlbumVideoActivity.class);
        intent.putExtra("name", albumName);
        startActivity(intent);
    }

    public void showAdThenOpen() {
        if (AppUtils.isNetworkAvailable(activity)) {
            AdHelper.showInterstitial(activity, success -> {
                // Only a successful ad resets the shared count. A failed one still opens the
                // folder, and with no network only the no-internet dialog appears.
                if (success) AppConfig.albumAdCount = 0;
                openVideoActivity();
            });
        } else {
            AppUtils.showNoInternetDialog(activity);
        }
    }

}
