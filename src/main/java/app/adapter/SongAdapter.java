/*
 * Shows songs in a RecyclerView with title, artist, duration and album art, and starts playback of
 * the full list from the tapped row. A tap waits 100 ms, then calls BaseSongAdapter.playSongs with
 * the id array and the row's adapter position, using PlaybackMode.Album.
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

import androidx.annotation.NonNull;

import app.model.Song;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SongAdapter extends BaseSongAdapter<SongAdapter.SongViewHolder> {
    public Activity activity;

    public List<Song> songs;
    /**
     * Index i holds songs.get(i).id. The adapter position of a tapped row is used as an index into
     * this array.
     */
    private long[] songIds;
    private long albumId;

    public SongAdapter(Activity activity, List<Song> songs, long albumId) {
        this.activity = activity;
        this.songs = songs;
        this.albumId = albumId;
        // The id array is built once from the list passed in, so later changes to songs do not
        // reach it. It must run after songs is assigned, because buildSongIds reads songs through
        // getItemCount().
        this.songIds = buildSongIds();
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
        Song song = songs.get(position);
        holder.titleView.setText(song.title);
        holder.artistView.setText(song.artist);
        // Duration is divided by 1000, so it is handled as milliseconds; for example 240000 is
        // formatted as 240 seconds.
        holder.durationView.setText(FormatUtils.formatDuration(activity, song.duration / 1000));
        Glide.with(activity)
                .load(FormatUtils.getAlbumArtUri(song.albumId))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.dummy)
                        .centerCrop())
                .into(holder.thumbView);
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_songs, parent, false);
        return new SongViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return songs != null ? songs.size() : 0;
    }

    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public TextView artistView;
        public TextView durationView;
        public ImageView thumbView;
        public CardView cardView;

        // Constructor, set onClickListener here
        public SongViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.lblSongTitle);
            artistView = itemView.findViewById(R.id.lblArtistName);
            durationView = itemView.findViewById(R.id.lblSongMinute);
            thumbView = itemView.findViewById(R.id.musicImg);
            cardView = itemView.findViewById(R.id.cardView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The Handler is created on the thread that delivers the click and runs the task there
            // 100 ms later. The position is read inside the task, so it is the row's position at
            // run time, and the same position indexes both songIds and songs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 它是播放列表中的位置

                    playSongs(activity, songIds, getAdapterPosition(), albumId, FormatUtils.PlaybackMode.Album, false, songs.get(getAdapterPosition()), true);

                }
            }, 100);
        }
    }

    /**
     * Public and called by the constructor. Calling it again returns a new array from the current
     * list but does not update the songIds field.
     */
    public long[] buildSongIds() {
        // If songs is null, getItemCount() returns 0 and the array is empty.
        long[] ret = new long[getItemCount()];

        for (int i = 0; i < getItemCount(); i++)
            ret[i] = songs.get(i).id;

        return ret;
    }
}
