/*
 * Lays out a grid of local video thumbnails and mixes in native ad rows unless the stored
 * removeads flag is set. getItemViewType chooses for each position between a video row, a leading
 * empty placeholder and an ad. onCreateViewHolder inflates the matching layout and
 * onBindViewHolder fills it. Tapping a video row starts FullScreenVideoActivity with that row's
 * file path in the "video_path" extra. The row count equals the number of paths, so ad and
 * placeholder rows take the place of the paths at those positions.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;
import app.ads.AppConfig;
import app.ads.PrefsHelper;
import app.lordatra.tvcast.R;
import app.lordatra.tvcast.activity.FullScreenVideoActivity;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class VideoMixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TYPE_PHOTO marks a video row; any value other than photo or placeholder inflates the ad
     * layout.
     */
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_PLACEHOLDER = 2;

    public ArrayList<String> paths;

    /**
     * Used for the ad flag lookup, Glide, AdHelper and starting the video activity.
     */
    public Context context;

    public VideoMixedAdapter(Context context, ArrayList<String> paths) {
        this.paths = paths;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public LayoutInflater inflater;

    /**
     * Only the single path is passed in the intent, so no list is shared with the video screen.
     */
    private void openVideo(int i, View view) {
        context.startActivity(
                new Intent(context, FullScreenVideoActivity.class)
                        .putExtra("video_path", paths.get(i))
        );
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The flag is read on each call rather than stored in the adapter.
        if (!PrefsHelper.getBoolean(context, "removeads", false)) {
            // With ads on, the first row stays empty and every adInterval-th row holds a native ad
            if (position == 0) {
                return TYPE_PLACEHOLDER;
            }
            // Position 0 has already returned, so the first ad falls at the interval itself; with
            // an interval of 4, rows 4, 8 and 12 hold ads.
            if (position % AppConfig.adInterval == 0) {
                return TYPE_AD;
            }
            return TYPE_PHOTO;
        } else {
            return TYPE_PHOTO;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts below depend on this recomputed type matching the one the holder was created
        // with.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_PHOTO:
                VideoHolder videoHolder = (VideoHolder) holder;
                // Set on every bind because the layout is shared with photo rows.
                videoHolder.playIcon.setVisibility(View.VISIBLE);
                // Loaded as a file URI with the disk and memory caches both skipped, so every bind
                // reads the file again.
                Glide
                        .with(context)
                        .load("file://" + paths.get(position))
                        .placeholder(R.drawable.load)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(videoHolder.thumbnail);
                // The captured position indexes paths directly.
                videoHolder.container.setOnClickListener(v -> openVideo(position, v));
                break;
            case TYPE_AD:
                VideoAdHolder videoAdHolder = (VideoAdHolder) holder;
                // Skips the load when a recycled holder already shows an ad.
                if (videoAdHolder.adContainer.getChildCount() == 0) {
                    AdHelper.showNativeAd(context, videoAdHolder.adContainer, videoAdHolder.adLayout);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_PHOTO: {
                // Reuses the adapter_photos layout, which also carries the play icon.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_photos, parent, false);
                return new VideoHolder(view);
            }
            case TYPE_PLACEHOLDER: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_view, parent, false);
                return new VideoPlaceholderHolder(view);
            }
            // Covers TYPE_AD.
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adlayoutview, parent, false);
                return new VideoAdHolder(view);
            }
        }
    }

    /**
     * Finds the thumbnail, the play icon and the clickable container in adapter_photos.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ImageView playIcon;
        public LinearLayout container;

        public VideoHolder(@NonNull View convertView) {
            super(convertView);
            thumbnail = convertView.findViewById(R.id.iv_image);
            playIcon = convertView.findViewById(R.id.playImg);
            container = convertView.findViewById(R.id.linear);
        }
    }

    public class VideoPlaceholderHolder extends RecyclerView.ViewHolder {
        public VideoPlaceholderHolder(View convertView) {
            super(convertView);
        }
    }

    /**
     * Holds the same ad views as the photo adapter's ad row; an empty adContainer is what triggers
     * a new ad load.
     */
    public class VideoAdHolder extends RecyclerView.ViewHolder {

        public LinearLayout adContainer;
        public LinearLayout adLayout;

        public VideoAdHolder(View convertView) {
            super(convertView);
            adContainer = convertView.findViewById(R.id.ll_nativeadfullview);
            adLayout = convertView.findViewById(R.id.lnr_ads);
        }
    }
}
