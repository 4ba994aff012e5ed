/*
 * Lists video folders in a RecyclerView with name, path count and a thumbnail of each folder's
 * first path, mixed with ad rows unless the "removeads" preference is true. With ads shown,
 * position 0 is an empty row and each later multiple of AppConfig.adInterval is a native ad slot,
 * all taking up entries of albums like folder rows do. A folder tap copies its paths and passes
 * them, with a name read from MainActivity.videoFolders, to the FolderListener when ads are on.
 * When ads are off, they go to AlbumVideoActivity through its static videoPaths field.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;
import app.ads.AppConfig;
import app.ads.PrefsHelper;
import app.lordatra.tvcast.R;
import app.lordatra.tvcast.activity.AlbumVideoActivity;
import app.lordatra.tvcast.activity.MainActivity;

import androidx.annotation.NonNull;

import app.listener.FolderListener;
import app.model.VideoFolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class VideoFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these values and onCreateViewHolder switches on them, so they must
     * stay distinct.
     */
    private static final int TYPE_FOLDER = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_EMPTY = 2;

    /**
     * Read directly by getItemCount, so it must not be null. The constructor stores the caller's
     * list reference as given.
     */
    public ArrayList<VideoFolder> albums;
    public LayoutInflater inflater;
    /**
     * Set only by setCallback; while it is null and ads are on, a folder tap is ignored.
     */
    public FolderListener callback;
    public Context context;

    public VideoFolderAdapter(Context context, ArrayList<VideoFolder> folders) {
        this.albums = folders;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View v) {
            super(v);
        }

    }

    /**
     * ViewHolder class
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView countView;
        public ImageView thumbView;
        public CardView cardView;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_folder);
            countView = itemView.findViewById(R.id.tv_folder2);
            thumbView = itemView.findViewById(R.id.iv_image);
            cardView = itemView.findViewById(R.id.card);
        }

    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adContainer, adFullContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.ll_nativeadfullview);
            adFullContainer = itemView.findViewById(R.id.lnr_ads);
        }


    }


    /**
     * The position is the one captured at bind time. The same index is used in albums and in
     * MainActivity.videoFolders, so both lists must have an entry there.
     */
    private void onAlbumClick(int position, View v) {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < albums.get(position).getPaths().size(); i++) {
            paths.add(albums.get(position).getPaths().get(i));
        }

        if (!PrefsHelper.getBoolean(context, "removeads", false)) {
            if (callback != null)
                callback.onFolderSelected(MainActivity.videoFolders.get(position).getFolderName(), paths);
        } else {
            // With ads removed, the paths reach AlbumVideoActivity through a static field set
            // before the start, not as an intent extra; only the folder name travels in the
            // intent.
            AlbumVideoActivity.videoPaths = paths;
            Intent intent = new Intent(context, AlbumVideoActivity.class);
            intent.putExtra("name", MainActivity.videoFolders.get(position).getFolderName());
            context.startActivity(intent);
        }
    }

    public void setCallback(FolderListener callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // One row per entry; ad slots are entries of the list too.
        return albums.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The flag is reread on every call, including from onBindViewHolder. If it changes without
        // a full refresh, a row may be bound with a holder of another type and the cast there
        // throws ClassCastException.
        if (!PrefsHelper.getBoolean(context, "removeads", false)) {
            // Throws ArithmeticException if adInterval is 0. With an interval of 3, positions 0 to
            // 6 give empty, folder, folder, ad, folder, folder, ad.
            if (position == 0) {
                return TYPE_EMPTY;
            } else if (position % AppConfig.adInterval == 0) {
                return TYPE_AD;
            } else {
                return TYPE_FOLDER;
            }
        } else {

            return TYPE_FOLDER;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_AD) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // Only an empty container asks AdHelper for an ad, so a recycled ad row keeps what it
            // already shows.
            if (adViewHolder.adContainer.getChildCount() == 0) {
                AdHelper.showNativeAd(context, adViewHolder.adContainer, adViewHolder.adFullContainer);
            }
        } else if (itemViewType != TYPE_EMPTY) {
            FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
            folderViewHolder.nameView.setText(albums.get(position).getFolderName());
            folderViewHolder.countView.setText(albums.get(position).getPaths().size() + "");
            // Glide runs only when the image view has no background, with disk and memory caching
            // off, so each load reads the file again. getPaths() must not be empty or get(0)
            // throws.
            boolean needToLoad = folderViewHolder.thumbView.getBackground() == null;
            if (needToLoad) {
                Glide.with(context).load("file://" + albums.get(position).getPaths().get(0)).placeholder(R.drawable.load).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(folderViewHolder.thumbView);
            }
            folderViewHolder.cardView.setOnClickListener(view -> onAlbumClick(position, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOLDER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_photosfolder, parent, false);
            return new FolderViewHolder(v);
        } else if (viewType == TYPE_EMPTY) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_view, parent, false);
            return new EmptyViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adlayoutview, parent, false);
            return new AdViewHolder(v);
        }
    }

}
