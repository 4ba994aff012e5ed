/*
 * Lists artists in a RecyclerView with name and a song count, and opens ArtistSongsActivity for
 * the tapped artist with its id and name as extras. Taps are counted in AppConfig.clickCount. Once
 * the count reaches AppConfig.clickLimit, a tap first shows an interstitial ad when the network is
 * available, and the artist opens only after the ad result arrives.
 */
package app.adapter;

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
import app.lordatra.tvcast.activity.ArtistSongsActivity;

import app.model.Artist;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {

    public Activity activity;
    public List<Artist> artists;

    public PlaylistAdapter(Activity activity, List<Artist> artists) {
        this.activity = activity;
        this.artists = artists;
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        Artist artist = artists.get(position);
        holder.titleView.setText(artist.name);
        FormatUtils.formatCount(activity, R.plurals.Nalbums, artist.albumCount);
        String tSong = FormatUtils.formatCount(activity, R.plurals.Nsongs, artist.songCount);
        holder.totalSongsView.setText(tSong);

        // The listener is set on every bind, so a recycled row opens the artist it now shows.
        holder.cardView.setOnClickListener(v -> onPlaylistClick(artist, v));
    }

    private void onPlaylistClick(final Artist artist, View view) {
        // The counter lives in AppConfig, not in this adapter, so it keeps counting across adapter
        // instances.
        if (AppConfig.clickCount >= AppConfig.clickLimit) {
            if (AppUtils.isNetworkAvailable(activity)) {
                AdHelper.showInterstitial(activity, new AdHelper.AdResultListener() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        // The counter is reset only when the ad succeeds. After a failure it stays
                        // at or above the limit, so the next tap tries an ad again. The artist
                        // opens either way.
                        if (isSuccess) {
                            AppConfig.clickCount = 0;
                        }
                        activity.startActivity(new Intent(activity, ArtistSongsActivity.class)
                                .putExtra("artistId", artist.id)
                                .putExtra("artisName", artist.name));
                    }
                });
            } else {
                // Without a network the artist does not open at all; a dialog is shown instead and
                // the count is unchanged.
                AppUtils.showNoInternetDialog(activity);
            }

        } else {
            // With a limit of 3, taps one to three raise the count to 3 and open directly; the
            // fourth tap goes through the ad branch.
            AppConfig.clickCount++;
            activity.startActivity(new Intent(activity, ArtistSongsActivity.class)
                    .putExtra("artistId", artist.id)
                    .putExtra("artisName", artist.name));
        }
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_playlist, parent, false);
        return new PlaylistViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return artists != null ? artists.size() : 0;
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView thumbView;
        public TextView titleView;
        public TextView totalSongsView;


        public PlaylistViewHolder(View v) {
            super(v);
            cardView = v.findViewById(R.id.cardView);
            thumbView = v.findViewById(R.id.playlistImg);
            titleView = v.findViewById(R.id.lblTitle);
            totalSongsView = v.findViewById(R.id.lblTotalSong);
        }
    }
}
