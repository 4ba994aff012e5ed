/*
 * Lists image folders in a RecyclerView, each row with folder name, path count and a thumbnail of
 * the first path, and reacts to folder taps. Unless the "removeads" preference is true, position 0
 * becomes an empty placeholder and each later multiple of AppConfig.adInterval becomes a native ad
 * slot; these positions still take up entries of folders. Tapping a folder copies its paths. With
 * ads on they go to the FolderListener set through setCallback; with ads off they are stored in
 * AlbumPhotosActivity.photoPaths and that activity is started.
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
import app.gallery.ui.AllPhotosFragment;
import app.lordatra.tvcast.R;
import app.lordatra.tvcast.activity.AlbumPhotosActivity;

import androidx.annotation.NonNull;

import app.listener.FolderListener;
import app.model.ImageFolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class PhotoFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these values and onCreateViewHolder switches on them, so they must
     * stay distinct.
     */
    private static final int TYPE_FOLDER = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_EMPTY = 2;

    public ArrayList<ImageFolder> folders;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Null until setCallback is called; with ads on, folder taps do nothing while it is null.
     */
    public FolderListener callback;


    public PhotoFolderAdapter(Context context, ArrayList<ImageFolder> folders) {
        this.folders = folders;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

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

    /**
     * Copies the folder's paths one by one into a new list before handing them on. The folder name
     * is read from AllPhotosFragment.photos at the same position, so that list needs an entry at
     * this index too.
     */
    private void onFolderClick(int position, View v) {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < folders.get(position).getPaths().size(); i++) {
            paths.add(folders.get(position).getPaths().get(i));
        }
        // The same "removeads" flag that getItemViewType reads picks the route. With ads on, the
        // paths go to the listener. With ads off, the activity opens directly and receives the
        // paths through a static field rather than the intent; only the name travels as an extra.
        if (!PrefsHelper.getBoolean(context, "removeads", false)) {
            if (callback != null)
                callback.onFolderSelected(AllPhotosFragment.photos.get(position).getFolderName(), paths);
        } else {
            AlbumPhotosActivity.photoPaths = paths;
            Intent intent = new Intent(context, AlbumPhotosActivity.class);
            intent.putExtra("name", AllPhotosFragment.photos.get(position).getFolderName());
            context.startActivity(intent);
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

    public void setCallback(FolderListener callback) {
        this.callback = callback;
    }


    @Override
    public int getItemCount() {
        // One row per entry; ad slots are entries of the list too.
        return folders.size();

    }

    @Override
    public int getItemViewType(int position) {

        // The preference is read on every call, including from onBindViewHolder. The flag must not
        // change while rows are shown without a full refresh, or a position can be bound with a
        // holder of another type and the cast in onBindViewHolder throws ClassCastException.
        if (!PrefsHelper.getBoolean(context, "removeads", false)) {
            // AppConfig.adInterval must not be zero, or the modulo throws ArithmeticException.
            // With an interval of 4, positions 0 to 8 map to empty, folder, folder, folder, ad,
            // folder, folder, folder, ad.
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
            // A recycled ad holder that already has children keeps its ad, so rebinding does not
            // request a new one.
            if (adViewHolder.adContainer.getChildCount() == 0) {
                AdHelper.showNativeAd(context, adViewHolder.adContainer, adViewHolder.adFullContainer);
            }
        } else if (itemViewType != TYPE_EMPTY) {
            FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
            folderViewHolder.nameView.setText(folders.get(position).getFolderName());
            folderViewHolder.countView.setText(folders.get(position).getPaths().size() + "");
            // The thumbnail is requested only while the image view has no background. Each load
            // skips Glide's disk and memory caches, so it decodes the file again. getPaths() must
            // hold at least one path or get(0) throws.
            boolean needToLoad = folderViewHolder.thumbView.getBackground() == null;
            if (needToLoad) {
                Glide.with(context).load("file://" + folders.get(position).getPaths().get(0)).placeholder(R.drawable.load).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(folderViewHolder.thumbView);
            }
            // The listener captures the position passed to this bind, not the holder's current
            // position.
            folderViewHolder.cardView.setOnClickListener(view -> onFolderClick(position, view));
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
