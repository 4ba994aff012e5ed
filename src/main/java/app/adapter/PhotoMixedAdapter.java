/*
 * Lays out a photo grid from local file paths and mixes in native ad rows unless the stored
 * removeads flag is set. getItemViewType decides for each position whether the row is a photo, an
 * empty placeholder or an ad. onCreateViewHolder inflates the matching layout and onBindViewHolder
 * fills it. Tapping a photo hands the whole path list to FullScreenImageActivity through its
 * static field and passes the tapped position as an extra. The row count always equals the number
 * of paths, so ad and placeholder rows take the place of the paths at their positions rather than
 * being inserted between them.
 */
package app.adapter;

import android.app.Activity;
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
import app.lordatra.tvcast.activity.FullScreenImageActivity;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class PhotoMixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The values only need to be distinct; onCreateViewHolder treats any value other than photo or
     * placeholder as an ad.
     */
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_PLACEHOLDER = 2;

    /**
     * The same list object is handed to FullScreenImageActivity when a photo is opened.
     */
    public ArrayList<String> paths;

    public Activity activity;

    public PhotoMixedAdapter(Activity context, ArrayList<String> imagesFromSdCard) {
        this.paths = imagesFromSdCard;
        this.activity = context;
        inflater = LayoutInflater.from(activity);
    }

    public LayoutInflater inflater;

    private void openFullScreen(int position, View v) {
        // The list travels through a static field instead of the intent, while "pos" carries the
        // adapter position, which is also the index into paths.
        FullScreenImageActivity.imagePaths = paths;
        activity.startActivity(
                new Intent(activity, FullScreenImageActivity.class)
                        .putExtra("pos", position));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The flag is read on every call rather than being kept in the adapter.
        if (!PrefsHelper.getBoolean(activity, "removeads", false)) {
            // With ads on, the first row stays empty and every adInterval-th row holds a native ad
            if (position == 0) {
                return TYPE_PLACEHOLDER;
            }
            // Position 0 has already returned, so the first ad falls at the interval itself; with
            // an interval of 6, rows 6, 12 and 18 hold ads, and the paths at those rows are not
            // shown.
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
        // The type is recomputed for the position, and the casts below rely on it matching the
        // type this holder was created with.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_PHOTO:
                MixedPhotoHolder mixedPhotoHolder = (MixedPhotoHolder) holder;
                // The path is turned into a file URI and both Glide caches are skipped, so every
                // bind decodes the file again.
                Glide.with(activity)
                        .load("file://" + paths.get(position))
                        .placeholder(R.drawable.load)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(mixedPhotoHolder.thumbnail);
                // The lambda captures the position at bind time, which is also the index used for
                // the path.
                mixedPhotoHolder.container.setOnClickListener(v -> openFullScreen(position, v));
                break;
            case TYPE_AD:
                MixedAdHolder mixedAdHolder = (MixedAdHolder) holder;
                // A recycled ad holder whose container already has a child keeps that ad, so
                // scrolling back does not request another one.
                if (mixedAdHolder.adContainer.getChildCount() == 0) {
                    AdHelper.showNativeAd(activity, mixedAdHolder.adContainer, mixedAdHolder.adLayout);
                }
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_PHOTO: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_photos, parent, false);
                return new MixedPhotoHolder(view);
            }
            // The placeholder row uses an empty layout and has no case in onBindViewHolder.
            case TYPE_PLACEHOLDER: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_view, parent, false);
                return new MixedPlaceholderHolder(view);
            }
            // Reached for TYPE_AD.
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adlayoutview, parent, false);
                return new MixedAdHolder(view);
            }
        }
    }

    /**
     * Caches the thumbnail and the clickable container from adapter_photos.
     */
    public class MixedPhotoHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public LinearLayout container;

        public MixedPhotoHolder(@NonNull View convertView) {
            super(convertView);
            thumbnail = convertView.findViewById(R.id.iv_image);
            container = convertView.findViewById(R.id.linear);
        }
    }

    public class MixedPlaceholderHolder extends RecyclerView.ViewHolder {
        public MixedPlaceholderHolder(View convertView) {
            super(convertView);
        }
    }

    /**
     * adContainer receives the native ad, and its child count tells onBindViewHolder whether an ad
     * is already loaded; adLayout is passed along to AdHelper.
     */
    public class MixedAdHolder extends RecyclerView.ViewHolder {

        public LinearLayout adContainer;
        public LinearLayout adLayout;

        public MixedAdHolder(View convertView) {
            super(convertView);
            adContainer = convertView.findViewById(R.id.ll_nativeadfullview);
            adLayout = convertView.findViewById(R.id.lnr_ads);
        }
    }
}
