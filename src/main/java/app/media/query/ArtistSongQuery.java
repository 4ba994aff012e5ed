package app.media.query;

import android.content.Context;
import android.provider.MediaStore.Audio.AudioColumns;

import app.model.Song;

import java.util.ArrayList;

/**
 * Reads the songs of one artist, in the song sort setting's order.
 */
public class ArtistSongQuery {

    public static ArrayList<Song> getArtistSongs(Context context, long artistId) {
        return SongQuery.readSongs(SongQuery.querySongs(context, AudioColumns.ARTIST_ID + "=?", new String[]{
                String.valueOf(artistId)
        }), context);
    }
}
