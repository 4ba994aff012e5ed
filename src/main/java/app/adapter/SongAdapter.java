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

import d.b.h0;

import app.model.Song;

import h.d.a.c_2;
import h.d.a.w.i_2;

import java.util.List;

/**
 * List of one album's songs. Tapping a row plays the whole list from that row.
 */
public class SongAdapter extends BaseSongAdapter<SongAdapter.SongViewHolder> {
    public Activity activity;

    public List<Song> songs;
    private long[] songIds;
    private long albumId;

    public SongAdapter(Activity activity, List<Song> songs, long albumId) {
        this.activity = activity;
        this.songs = songs;
        this.albumId = albumId;
        // The id array is built once from the list passed in, so later changes to songs do not
        // reach it. It must run after songs is assigned, because buildSongIds reads songs through
        // f().
        this.songIds = buildSongIds();
    }

    @Override
    public void v(@h0 SongViewHolder holder, int position) {
        Song song = songs.get(position);
        holder.titleView.setText(song.title);
        holder.artistView.setText(song.artist);
        // The formatter gets whole seconds: a duration of 215000 passes 215.
        holder.durationView.setText(FormatUtils.formatDuration(activity, song.duration / 1000));
        c_2.C(activity)
                .f(FormatUtils.getAlbumArtUri(song.albumId))
                .a(new i_2()
                        .H0(R.drawable.dummy)
                        .c())
                .x1(holder.thumbView);
    }

    @h0
    @Override
    public SongViewHolder x(@h0 ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_songs, parent, false);
        return new SongViewHolder(v);
    }

    @Override
    public int f() {
        return songs != null ? songs.size() : 0;
    }

    public class SongViewHolder extends RecyclerView.f0 implements View.OnClickListener {
        public TextView titleView;
        public TextView artistView;
        public TextView durationView;
        public ImageView thumbView;
        public CardView cardView;

        // Constructor, set onClickListener here
        public SongViewHolder(@h0 View itemView) {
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
            // Playback starts 100 ms after the tap, posted through a Handler on the thread that
            // ran onClick.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 它是播放列表中的位置

                    playSongs(activity, songIds, o(), albumId, FormatUtils.PlaybackMode.Album, false, songs.get(o()), true);

                }
            }, 100);
        }
    }

    public long[] buildSongIds() {
        // If songs is null, f() returns 0 and the array is empty.
        long[] ret = new long[f()];

        for (int i = 0; i < f(); i++)
            ret[i] = songs.get(i).id;

        return ret;
    }
}
