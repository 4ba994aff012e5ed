/*
 * Shows every video found in the device's MediaStore as a three-column grid of thumbnails and
 * opens the tapped one in FullScreenVideoActivity. The inner adapter's constructor loads the paths
 * into the fragment's videoPaths list, which each later adapter call reads through the static
 * accessors. Unless the "removeads" preference is set, empty strings are inserted at position 0
 * and at every adInterval-th position, and those slots render as a blank header or a native ad
 * spanning the full row. A tap goes through onVideoSelected, which uses the shared
 * AppConfig.adCount to decide whether an interstitial must come before the player.
 */
package app.gallery.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.lordatra.tvcast.R;
import app.lordatra.tvcast.activity.FullScreenVideoActivity;

import app.ads.AdHelper;
import app.ads.AppConfig;
import app.ads.AppUtils;
import app.ads.PrefsHelper;
import videocast.gallery.core.listener.OnVideoSelectedListener;

import java.util.ArrayList;
import java.util.Collections;

public class AllVideoFragment extends Fragment implements OnVideoSelectedListener {
    public View rootView;
    public Activity activity;
    private ArrayList<String> videoPaths;
    /**
     * Set on each tap and read later by launchPlayer, so the path survives the wait for the
     * interstitial callback.
     */
    public String selectedVideoPath;

    /**
     * Used by the interstitial callback to start the player for the stored selectedVideoPath.
     */
    public static void openVideoAfterAd(AllVideoFragment fragment) {
        fragment.launchPlayer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_all_video, container, false);
        activity = getActivity();

        RecyclerView gvFolder = rootView.findViewById(R.id.gv_folder);

        VideoGridAdapter videoAdapter = new VideoGridAdapter(activity);
        videoAdapter.setListener(this);

        GridLayoutManager manager;

        // Both branches use three columns; only with ads enabled does the lookup make slot
        // positions fill a row, matching where loadVideoPaths inserted the empty entries.
        if (!PrefsHelper.getBoolean(activity, "removeads", false)) {
            manager = new GridLayoutManager(activity, 3);
            // Header and ad slots take the full row
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With adInterval 5, positions 0, 5 and 10 return span 3 and all others return
                    // span 1.
                    int itemViewType = position % AppConfig.adInterval;
                    if (itemViewType == 0) {
                        return 3;
                    }
                    return 1;
                }
            });
        } else {
            manager = new GridLayoutManager(activity, 3);
        }

        gvFolder.setLayoutManager(manager);
        gvFolder.setAdapter(videoAdapter);

        return rootView;
    }

    @Override
    public void onVideoSelected(String videoPath) {
        selectedVideoPath = videoPath;
        // adCount counts player opens since the last shown interstitial; with adLimit 3, the first
        // three taps open directly and raise the count to 3, and the fourth tap takes the ad path.
        if (AppConfig.adCount >= AppConfig.adLimit) {
            showAdThenOpen();
        } else {
            AppConfig.adCount++;
            launchPlayer();
        }
    }

    public void showAdThenOpen() {
        // Without a connection only the dialog is shown, and the player does not open for this
        // tap.
        if (AppUtils.isNetworkAvailable(activity)) {
            AdHelper.showInterstitial(activity, new AdHelper.AdResultListener() {
                @Override
                public void onResult(boolean adShown) {
                    // The count is reset only if the ad actually appeared; otherwise it stays at
                    // the limit so the next tap tries an ad again, while the video still opens
                    // either way.
                    if (adShown) {
                        AppConfig.adCount = 0;
                    }
                    openVideoAfterAd(AllVideoFragment.this);
                }
            });
        } else {
            AppUtils.showNoInternetDialog(activity);
        }
    }

    private void launchPlayer() {
        AppUtils.hideProgressDialog();
        // Passes the stored path under the "video_path" extra for FullScreenVideoActivity.
        Intent intent = new Intent(activity, FullScreenVideoActivity.class)
                .putExtra("video_path", selectedVideoPath);
        startActivity(intent);
    }


    public static ArrayList getVideoPaths(AllVideoFragment fragment) {
        return fragment.videoPaths;
    }

    /**
     * Returns the list it assigned; the adapter constructor uses it to publish the loaded paths
     * before getItemCount is first called.
     */
    public static ArrayList setVideoPaths(AllVideoFragment fragment, ArrayList videoPaths) {
        return fragment.videoPaths = videoPaths;
    }

    public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_PHOTO = 0;
        private static final int TYPE_AD = 1;
        private static final int TYPE_NO_VIEW = 2;

        public OnVideoSelectedListener listener;
        private Activity activity;
        public LayoutInflater inflater;

        public VideoGridAdapter(Activity activity) {
            this.activity = activity;
            // Loads the list eagerly, so the MediaStore query runs while the adapter is built in
            // onCreateView.
            setVideoPaths(AllVideoFragment.this, loadVideoPaths(activity));
            inflater = LayoutInflater.from(this.activity);
        }

        private ArrayList<String> loadVideoPaths(Activity activity) {
            ArrayList<String> arrayList = new ArrayList<>();
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
            Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
            // DATA holds the file path string that Glide and the player receive; the bucket column
            // is only checked to exist, and getColumnIndexOrThrow throws IllegalArgumentException
            // if either column is missing.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(columnIndex));
            }
            // Reverses the cursor's row order; no sort order was requested, so the starting order
            // is whatever the provider returns.
            Collections.reverse(arrayList);
            cursor.close();

            // Empty entries mark the header slot and the ad slots
            if (!PrefsHelper.getBoolean(this.activity, "removeads", false)) {
                // The bound is re-read on each pass because every insert grows the list. With
                // adInterval 5 and 8 videos: i=0 inserts (size 9), i=5 inserts (size 10), i=10
                // inserts at the end (size 11), and the loop stops at i=12, leaving empty slots at
                // 0, 5 and 10.
                for (int i = 0; i <= arrayList.size(); i++) {
                    if (i % AppConfig.adInterval == 0) {
                        arrayList.add(i, "");
                    }
                }
            }
            return arrayList;
        }

        public void setListener(OnVideoSelectedListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return getVideoPaths(AllVideoFragment.this).size();
        }

        @Override
        public int getItemViewType(int position) {
            // With ads removed the list has no empty entries, so every position is a video.
            if (PrefsHelper.getBoolean(activity, "removeads", false)) {
                return TYPE_PHOTO;
            } else if (position == 0) {
                // Position 0 also passes the modulo test, so this check must come first to make it
                // a blank header rather than an ad.
                return TYPE_NO_VIEW;
            } else if (position % AppConfig.adInterval == 0) {
                return TYPE_AD;
            } else {
                return TYPE_PHOTO;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            int viewType = getItemViewType(position);
            // TYPE_NO_VIEW needs no binding, so it matches neither branch.
            if (viewType == TYPE_PHOTO) {
                PhotoHolder photoHolder = (PhotoHolder) holder;
                photoHolder.playIcon.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load((String) getVideoPaths(AllVideoFragment.this).get(position))
                        .placeholder(R.drawable.load)
                        .centerCrop()
                        .into(photoHolder.thumbnail);
                // The lambda captures the bind-time position, which matches the list index because
                // the shown code never modifies the list after loading.
                photoHolder.itemLayout.setOnClickListener(view -> onItemClick(position, view));

            } else if (viewType == TYPE_AD) {
                AdHolder adHolder = (AdHolder) holder;
                // A recycled ad holder that already contains a view keeps its existing ad instead
                // of requesting a new one.
                if (adHolder.nativeAdContainer.getChildCount() == 0) {
                    AdHelper.showNativeAd(activity, adHolder.nativeAdContainer, adHolder.adContainer);
                }
            }
        }

        private void onItemClick(int originalPosition, View view) {
            // With ads enabled the tap goes through the listener and its ad counting; with ads
            // removed it starts the player directly and leaves adCount unchanged.
            if (!PrefsHelper.getBoolean(AllVideoFragment.this.activity, "removeads", false)) {
                if (listener != null) {
                    listener.onVideoSelected((String) getVideoPaths(AllVideoFragment.this).get(originalPosition));
                }
            } else {
                activity.startActivity(new Intent(AllVideoFragment.this.activity, FullScreenVideoActivity.class)
                        .putExtra("video_path", (String) getVideoPaths(AllVideoFragment.this).get(originalPosition)));
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_AD:
                // Any unrecognised view type also gets the ad layout.
                default:
                    View adView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adlayoutview, parent, false);
                    return new AdHolder(adView);

                case TYPE_NO_VIEW:
                    View noView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.no_view, parent, false);
                    return new NoViewHolder(noView);

                case TYPE_PHOTO:
                    View photoView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adapter_photos, parent, false);
                    return new PhotoHolder(photoView);
            }
        }

        /**
         * Views from adapter_photos: the clickable row, the thumbnail target and the play overlay.
         */
        public class PhotoHolder extends RecyclerView.ViewHolder {
            public LinearLayout itemLayout;
            public ImageView thumbnail;
            public ImageView playIcon;

            public PhotoHolder(@NonNull View itemView) {
                super(itemView);
                itemLayout = itemView.findViewById(R.id.linear);
                thumbnail = itemView.findViewById(R.id.iv_image);
                playIcon = itemView.findViewById(R.id.playImg);
            }
        }

        /**
         * nativeAdContainer is the view checked for children before loading; both containers are
         * passed to AdHelper.showNativeAd.
         */
        public class AdHolder extends RecyclerView.ViewHolder {
            public LinearLayout nativeAdContainer;
            public LinearLayout adContainer;

            public AdHolder(View itemView) {
                super(itemView);
                nativeAdContainer = itemView.findViewById(R.id.ll_nativeadfullview);
                adContainer = itemView.findViewById(R.id.lnr_ads);
            }
        }

        /**
         * Holds the empty layout used for the header slot at position 0.
         */
        public class NoViewHolder extends RecyclerView.ViewHolder {
            public NoViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
