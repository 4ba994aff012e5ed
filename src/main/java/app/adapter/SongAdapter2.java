/*
 * Lists songs with title, artist, album art and duration, and starts playback when a row is
 * tapped. The adapter keeps an array of song ids in the same order as the song list. The array is
 * built in the constructor and rebuilt in setItems, so an adapter position is also an index into
 * it. A tap schedules a playSongs call that passes the hosting activity, the id array and the
 * tapped position. It then schedules change notifications for the tapped row and for the row at
 * selectedIndex.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.FormatUtils;
import app.callback.PlaybackCallback;
import app.lordatra.tvcast.R;
import app.model.Song;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SongAdapter2 extends BaseSongAdapter<SongAdapter2.SongHolder> implements PlaybackCallback {
    /**
     * Every row is read from this list; replacing it through setItems keeps songIds in step.
     */
    public List<Song> songs;
    /**
     * Read after a tap as the position of the previously selected row to refresh.
     */
    public int selectedIndex;
    private AppCompatActivity player;
    /**
     * Parallel to songs by index.
     */
    private long[] songIds;

    public Context context;

    public SongAdapter2(AppCompatActivity player, List<Song> songs) {
        this.songs = songs;
        this.player = player;
        this.songIds = buildSongIds();
        this.context = player;
    }

    /**
     * Static accessors that the holder's delayed callbacks use to reach the activity and the id
     * array.
     */
    public static AppCompatActivity getPlayer(SongAdapter2 adapter) {
        return adapter.player;
    }

    public static long[] getSongIds(SongAdapter2 adapter) {
        return adapter.songIds;
    }

    @Override
    public void setItems(List<Song> songs) {
        this.songs = songs;
        this.songIds = buildSongIds();
    }

    public long[] buildSongIds() {
        // Sized by getItemCount, so a null list gives an empty array instead of failing; songs
        // with ids 7, 3 and 9 give {7, 3, 9}.
        long[] ret = new long[getItemCount()];
        for (int i = 0; i < getItemCount(); i++) {
            ret[i] = this.songs.get(i).id;
        }
        return ret;
    }

    @Override
    public int getItemCount() {
        return songs != null ? songs.size() : 0;
    }

    @Override
    @RequiresApi(api = 26)
    public void onBindViewHolder(SongHolder holder, int position) {
        Song song = songs.get(position);
        holder.titleView.setText(song.title);
        holder.artistView.setText(song.artist);
        // Art is requested from the song's album id, and music_logo shows until the load finishes,
        // with centerCrop filling the view.
        Glide.with(context)
                .load(FormatUtils.getAlbumArtUri(song.albumId))
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.music_logo)
                        .centerCrop())
                .into(holder.artwork);
        // Minutes are the whole minutes and seconds are the remainder after removing them, so
        // 185000 ms gives 3 minutes and 185 − 180 = 5 seconds, shown as "3:05" because %02d pads
        // the seconds.
        holder.durationView.setText(String.format("%d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(song.duration),
                TimeUnit.MILLISECONDS.toSeconds(song.duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(song.duration))));
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_songs, parent, false);
        return new SongHolder(view);
    }

    /**
     * This list has no section titles.
     */
    @Override
    public String getSectionTitle(int position) {
        return null;
    }

    /**
     * Registers itself as the click listener for the whole row in its constructor.
     */
    public class SongHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleView;
        public TextView artistView;
        public TextView durationView;
        public ImageView artwork;
        public CardView cardView;

        public SongHolder(View convertView) {
            super(convertView);
            cardView = convertView.findViewById(R.id.cardView);
            artwork = convertView.findViewById(R.id.musicImg);
            titleView = convertView.findViewById(R.id.lblSongTitle);
            artistView = convertView.findViewById(R.id.lblArtistName);
            durationView = convertView.findViewById(R.id.lblSongMinute);
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Start playback after a short delay, then refresh the previous and the tapped rows
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // getAdapterPosition is read when the runnable fires, 100 ms after the tap,
                    // and the same value picks both the id index and the Song that is passed.
                    playSongs(getPlayer(SongAdapter2.this), getSongIds(SongAdapter2.this), getAdapterPosition(), -1, FormatUtils.PlaybackMode.NA, false, songs.get(getAdapterPosition()), false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 50 ms after playSongs is called, so both rows refresh about 150
                            // ms after the tap.
                            SongAdapter2.this.notifyItemChanged(selectedIndex);
                            SongAdapter2.this.notifyItemChanged(getAdapterPosition());
                        }
                    }, 50);
                }
            }, 100);
        }
    }
}
