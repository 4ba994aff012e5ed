/*
 * Shows a list of songs in a RecyclerView, each row with title, album name, duration and album
 * art, and starts playback of the whole list when a row is tapped. The constructor captures an
 * array of song ids from the list once. A tap posts a short delayed task that hands that array and
 * the tapped row's position to playSongs in BaseSongAdapter, so the id array and the songs list
 * must stay in the same order.
 */
package app.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.FormatUtils;
import app.lordatra.tvcast.R;

import app.model.Song;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ArtistSongAdapter extends BaseSongAdapter<ArtistSongAdapter.ArtistSongViewHolder> {

    public Activity activity;

    private List<Song> songs;
    /**
     * Ids in list order, built once by the constructor. Index i holds the id of songs.get(i), so a
     * row position also selects the track to play.
     */
    private long[] songIds;
    private long albumId;

    public ArtistSongAdapter(Activity activity, List<Song> songs, long albumId) {
        this.activity = activity;
        this.songs = songs;
        this.albumId = albumId;
        this.songIds = buildSongIds();
    }

    @Override
    public void onBindViewHolder(ArtistSongViewHolder holder, int position) {
        Song song = songs.get(position);
        holder.titleView.setText(song.title);
        // The text view named for an artist shows the album name in this adapter.
        holder.artistView.setText(song.album);
        // Duration is divided by 1000 before formatting, so it is handled as milliseconds; for
        // example 185000 is formatted as 185 seconds.
        holder.durationView.setText(FormatUtils.formatDuration(activity, song.duration / 1000));
        Glide.with(activity)
                .load(FormatUtils.getAlbumArtUri(song.albumId))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.music_logo)
                        .centerCrop())
                .into(holder.thumbView);
    }

    @Override
    public ArtistSongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_songs, parent, false);
        return new ArtistSongViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return songs != null ? songs.size() : 0;
    }

    public class ArtistSongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CardView cardView;
        public ImageView thumbView;
        public TextView titleView;
        public TextView artistView;
        public TextView durationView;


        public ArtistSongViewHolder(View v) {
            super(v);
            cardView = v.findViewById(R.id.cardView);
            thumbView = v.findViewById(R.id.musicImg);
            titleView = v.findViewById(R.id.lblSongTitle);
            artistView = v.findViewById(R.id.lblArtistName);
            durationView = v.findViewById(R.id.lblSongMinute);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tap is handled 100 ms later on a Handler tied to the thread that delivers the
            // click. getAdapterPosition() is read when the task runs, not at tap time.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // 它是播放列表中的位置
                    playSongs(activity, songIds, getAdapterPosition(), albumId, FormatUtils.PlaybackMode.Artist, false, songs.get(getAdapterPosition()), true);

                }
            }, 100);
        }
    }

    /**
     * Get the song ids of all the songs
     */
    public long[] buildSongIds() {
        // Works on a copy of the list. Unlike getItemCount(), this throws when songs is null, so the
        // constructor needs a non-null list.
        List<Song> songs = new ArrayList<>(this.songs);
        long[] ret = new long[songs.size()];

        for (int i = 0; i < songs.size(); i++)
            ret[i] = songs.get(i).id;

        return ret;
    }
}
