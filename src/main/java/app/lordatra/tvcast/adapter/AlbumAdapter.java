/*
 * Shows a list of albums as cards with name, artist and cover art, and opens an album's details
 * screen when a card is tapped. onCreateViewHolder inflates a row and ViewHolder binds its views.
 * onBindViewHolder fills them from the album at that position and routes taps through openAlbum.
 * openAlbum shares a static tap counter in AppConfig with any other code that reads it, so ads are
 * paced across screens rather than per list.
 */
package app.lordatra.tvcast.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;
import app.ads.AppConfig;
import app.ads.AppUtils;
import app.ads.FormatUtils;
import app.lordatra.tvcast.R;
import app.lordatra.tvcast.activity.AlbumDetailsActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.NonNull;

import app.music.core.model.Album;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {
    public Activity activity;
    /**
     * May be null, in which case getItemCount reports zero rows and nothing is bound.
     */
    private List<Album> albums;

    public AlbumAdapter(Activity activity, List<Album> albums) {
        this.activity = activity;
        this.albums = albums;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_album, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * With clicksPerAd 3 and clickCount 0, three taps open albums directly and raise the count to
     * 3, and the fourth tap tries an ad. The count drops back to 0 only when the ad reports
     * success, so after a failed ad the next tap tries again.
     */
    private void openAlbum(final Album album, View view) {
        // Every few opens an interstitial is shown before the album; otherwise the album opens directly
        if (AppConfig.clickCount >= AppConfig.clicksPerAd) {
            if (AppUtils.isNetworkAvailable(activity)) {
                AdHelper.showInterstitial(activity, new AdHelper.AdResultListener() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            // Reset before starting the activity, so the next clicksPerAd taps
                            // open without an ad.
                            AppConfig.clickCount = 0;
                        }
                        // The album opens whether or not the ad was shown; the details screen gets
                        // the id and both names as extras.
                        activity.startActivity(new Intent(activity, AlbumDetailsActivity.class).putExtra("albumId", album.albumId).putExtra("albumName", album.albumName).putExtra("artistName", album.artistName));
                    }
                });
            } else {
                // Offline at the ad threshold the album does not open, and the counter stays where
                // it is.
                AppUtils.showNoInternetDialog(activity);
            }
        } else {
            AppConfig.clickCount++;
            activity.startActivity(new Intent(activity, AlbumDetailsActivity.class).putExtra("albumId", album.albumId).putExtra("albumName", album.albumName).putExtra("artistName", album.artistName));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        final Album album = albums.get(position);
        viewHolder.albumName.setText(album.albumName);
        viewHolder.artistName.setText(album.artistName);
        // Cover art is looked up by album id; the placeholder shows until it loads or if loading
        // fails, and the image is cropped to fill the view.
        Glide.with(activity).load(FormatUtils.getAlbumArtUri(album.albumId)).apply(new RequestOptions().placeholder(R.drawable.dummy).centerCrop()).into(viewHolder.albumImg);
        // The lambda captures this position's album, and each rebind of a reused holder replaces
        // the listener.
        viewHolder.card.setOnClickListener(view -> openAlbum(album ,view));
    }

    @Override
    public int getItemCount() {
        return albums != null ? albums.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.albumImg)
        public ImageView albumImg;

        @BindView(R.id.card)
        public CardView card;

        @BindView(R.id.albumName)
        public TextView albumName;

        @BindView(R.id.artistName)
        public TextView artistName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated ViewBinding class, which throws if
            // a view is missing.
            ButterKnife.bind(this, itemView);
        }
    }
}
