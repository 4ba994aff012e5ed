/*
 * Supplies a do-nothing RecyclerView adapter base for song lists, plus playSongs, which subclasses
 * call from row taps to start playback of an id array through MusicUtils.playAll.
 */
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
 * Base for song lists. By default it reports zero items and returns null from
 * onCreateViewHolder, so subclasses must override both getItemCount and onCreateViewHolder.
 */
public class BaseSongAdapter<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    public BaseSongAdapter() {
    }


    public void onItemRemoved(int position) {
    }


    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        return 0;
    }

    public void setItems(List<Song> songs) {

    }



    /**
     * Both branches pass songIds and position to MusicUtils.playAll with -1, PlaybackMode.NA and
     * false. albumId, playbackMode, forceShuffle, song and isplay are not forwarded, so changing
     * them at a call site has no effect here.
     */
    public void playSongs(Activity activity, long[] songIds, int position, long albumId, FormatUtils.PlaybackMode playbackMode, boolean forceShuffle, Song song, boolean isplay) {
        if (activity instanceof PlayerActivity) {
            MusicUtils.playAll(activity, songIds, position, -1, FormatUtils.PlaybackMode.NA, false);
        } else {
            MusicUtils.playAll(activity, songIds, position, -1, FormatUtils.PlaybackMode.NA, false);


        }
    }



    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View view) {
            super(view);
        }
    }
}
