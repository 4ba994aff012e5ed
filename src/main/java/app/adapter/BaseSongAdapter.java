package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.FormatUtils;
import app.ads.MusicUtils;
import app.playback.PlayerActivity;

import app.model.Song;

import java.util.List;

/**
 * Base for song lists. By default it reports zero items and returns null from x, so subclasses
 * must override both f and x.
 */
public class BaseSongAdapter<V extends RecyclerView.f0> extends RecyclerView.g_2<V> {

    public BaseSongAdapter() {
    }


    public void onItemRemoved(int position) {
    }


    @Override
    public V x(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void v(V holder, int position) {
    }

    @Override
    public int h(int position) {
        return super.h(position);
    }


    @Override
    public int f() {
        return 0;
    }

    public void setItems(List<Song> songs) {

    }



    /**
     * Only activity, songIds and position affect playback. Both branches always pass -1,
     * PlaybackMode.NA and false.
     */
    public void playSongs(Activity activity, long[] songIds, int position, long albumId, FormatUtils.PlaybackMode playbackMode, boolean forceShuffle, Song song, boolean isplay) {
        if (activity instanceof PlayerActivity) {
            MusicUtils.playAll(activity, songIds, position, -1, FormatUtils.PlaybackMode.NA, false);
        } else {
            MusicUtils.playAll(activity, songIds, position, -1, FormatUtils.PlaybackMode.NA, false);


        }
    }



    public class BaseViewHolder extends RecyclerView.f0 {

        public BaseViewHolder(View view) {
            super(view);
        }
    }
}
