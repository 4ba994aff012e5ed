/*
 * Shows every photo in a three-column grid and opens the tapped one full screen, with native ads
 * placed in the grid and a tap-counted interstitial before opening. The grid items and the list
 * passed to FullScreenImageActivity both come from the static photoPaths field. The static photos
 * folder list is what AlbumPhotosFragment feeds to its adapter. Taps flow from PhotoAdapter to
 * onPhotoClicked when ads are on, which counts them against AppConfig.photoAdLimit before opening
 * the image.
 */
package app.gallery.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import app.ads.AdHelper;
import app.ads.AppConfig;
import app.ads.AppUtils;
import app.ads.PrefsHelper;
import app.listener.PhotoClickListener;
import app.lordatra.tvcast.R;
import app.lordatra.tvcast.activity.FullScreenImageActivity;
import app.model.ImageFolder;

import java.util.ArrayList;

public class AllPhotosFragment extends Fragment implements PhotoClickListener {

    /**
     * Static fields shared with the inner adapter and with other screens: activity is reset on
     * every onCreateView, and photoPaths must be filled before the grid is shown.
     */
    public static Activity activity;
    public static ArrayList<String> photoPaths;
    public static ArrayList<ImageFolder> photos = new ArrayList<>();
    public View rootView;
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public int position;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_all_photos, viewGroup, false);
        activity = getActivity();
        RecyclerView recyclerView = rootView.findViewById(R.id.gv_folder);
        PhotoAdapter photoAdapter = new PhotoAdapter(activity);
        photoAdapter.setListener(this);
        GridLayoutManager gridLayoutManager;
        if(!PrefsHelper.getBoolean(activity, "removeads",false))
        {
            gridLayoutManager = new GridLayoutManager(activity, 3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Written as the inverse of the album grids but with the same effect:
                    // multiples of AD_INTERVAL, including 0, take all three columns.
                    return position % AppConfig.AD_INTERVAL !=  0 ? 1 : 3;
                }
            });
        }
        else
        {
            gridLayoutManager = new GridLayoutManager(activity,3);
        }

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(photoAdapter);

        return rootView;
    }

    @Override
    public void onPhotoClicked(ArrayList<String> paths, int position) {
        selectedPaths = paths;
        this.position = position;
        // The same counting rule as the albums, but with its own counter and limit. With a limit
        // of 4, the first four taps open directly and the fifth tries an interstitial.
        if (AppConfig.photoAdCount >= AppConfig.photoAdLimit) {
            showAdThenOpen();
        } else {
            AppConfig.photoAdCount++;
            openFullScreenImage();
        }
    }

    private void openFullScreenImage() {
        // The full-screen screen gets the static photoPaths list and the tapped position in the
        // "pos" extra.
        FullScreenImageActivity.imagePaths = photoPaths;
        AppUtils.hideProgressDialog();
        Intent intent = new Intent(activity, FullScreenImageActivity.class).putExtra("pos", position);
        startActivity(intent);
    }

    public void showAdThenOpen() {
        if (AppUtils.isNetworkAvailable(activity)) {

            AdHelper.showInterstitial(activity, success -> {
                // A failed ad still opens the image and leaves the count at the limit. With no
                // network, nothing opens.
                if (success) AppConfig.photoAdCount = 0;
                openFullScreenImage();
            });

        } else {
            AppUtils.showNoInternetDialog(activity);
        }
    }

    /**
     * Adapter over the static photoPaths list. When ads are on, some positions become an empty
     * slot or a native ad instead of a photo cell.
     */
    public static class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Static, so the constructor of the most recent adapter sets the context that every
         * instance uses.
         */
        private static Activity activity;

        public PhotoClickListener listener;

        public LayoutInflater inflater;

        private static final int TYPE_PHOTO = 0;
        private static final int TYPE_AD = 1;
        private static final int TYPE_EMPTY = 2;

        public PhotoAdapter(Activity activity) {
            PhotoAdapter.activity = activity;
            this.inflater = LayoutInflater.from(activity);
        }

        private void onItemClick(int pos, View view) {
            // With ads on, the tap goes through the listener, the fragment, which counts taps and
            // may show an interstitial. With ads removed, the full-screen activity opens directly
            // with the same static list and position.
            if (!PrefsHelper.getBoolean(AllPhotosFragment.activity, "removeads", false)) {
                if (listener != null) {
                    listener.onPhotoClicked(photoPaths, pos);
                }
            } else {
                FullScreenImageActivity.imagePaths = photoPaths;
                activity.startActivity(new Intent(activity, FullScreenImageActivity.class).putExtra("pos", pos));
            }
        }

        public void setListener(PhotoClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // The count is the size of the static photoPaths. Ad and empty rows are counted within
            // that size, not added to it.
            return photoPaths.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (!PrefsHelper.getBoolean(activity, "removeads", false)) {
                // With ads on, position 0 is an empty slot, other multiples of AD_INTERVAL are
                // native ads, and the rest are photos. With an interval of 6, position 0 is empty,
                // 6 and 12 are ads, and 1 to 5 are photos.
                if (position == 0) return TYPE_EMPTY;
                return position % AppConfig.AD_INTERVAL == 0 ? TYPE_AD : TYPE_PHOTO;
            } else
                return TYPE_PHOTO;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

            switch (getItemViewType(position)) {
                case TYPE_AD:
                    AdViewHolder adViewHolder = (AdViewHolder) viewHolder;

                    // A recycled ad holder that already has children keeps them, so a native ad is
                    // requested only for an empty container.
                    if (adViewHolder.nativeAdView.getChildCount() == 0)
                        AdHelper.showNativeAd(activity, adViewHolder.nativeAdView, adViewHolder.adLayout);

                    break;

                case TYPE_PHOTO:
                    final PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

                    // The photo cell loads the path at the same index as its adapter position,
                    // showing the load drawable until the image arrives.
                    Glide.with(activity).load(photoPaths.get(position)).placeholder(R.drawable.load).centerCrop().into(holder.imageView);

                    // The listener captures the bound position, which is the index passed on to
                    // the click handling.
                    holder.container.setOnClickListener(view -> onItemClick(position, view));
                    break;
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            switch (viewType) {

                case TYPE_EMPTY:
                    return new EmptyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.no_view, viewGroup, false));

                // Any unknown view type falls through to the ad layout. An empty slot gets a
                // holder that binding leaves untouched.
                default:
                case TYPE_AD:
                    return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adlayoutview, viewGroup, false));

                case TYPE_PHOTO:
                    View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_photos, viewGroup, false);
                    return new PhotoViewHolder(inflate);
            }
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout container;
            public ImageView imageView;

            public PhotoViewHolder(@NonNull View view) {
                super(view);
                this.container = view.findViewById(R.id.linear);
                this.imageView = view.findViewById(R.id.iv_image);
            }
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout nativeAdView, adLayout;

            public AdViewHolder(View view) {
                super(view);
                nativeAdView = view.findViewById(R.id.ll_nativeadfullview);
                adLayout = view.findViewById(R.id.lnr_ads);
            }
        }

        public class EmptyViewHolder extends RecyclerView.ViewHolder {
            public EmptyViewHolder(View view) {
                super(view);
            }
        }
    }


}
