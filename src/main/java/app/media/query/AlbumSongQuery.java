/*
 * Loads the songs of one album from the device's media store, sorted by the user's album-song sort
 * setting. queryAlbumSongs builds the cursor and getAlbumSongs turns each row into a Song and
 * closes the cursor. Only rows marked as music with a non-empty title are returned.
 */
package app.media.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import app.ads.AppSettings;
import app.model.Song;

import java.util.ArrayList;

public class AlbumSongQuery {

    private static final long[] EMPTY_IDS = new long[0];

    public static ArrayList<Song> getAlbumSongs(Context context, long albumId) {
        Cursor cursor = queryAlbumSongs(context, albumId);
        ArrayList<Song> songs = new ArrayList<>();
        if ((cursor != null) && cursor.moveToFirst())
            do {
                // Column indexes follow the projection in queryAlbumSongs, so both must change
                // together.
                long id = cursor.getLong(0);
                String title = cursor.getString(1);
                String artist = cursor.getString(2);
                String album = cursor.getString(3);
                int duration = cursor.getInt(4);
                int trackNumber = cursor.getInt(5);

                // Drop the thousands from the track number
                while (trackNumber >= 1000) {
                    // For example, 2005 becomes 5 and 1012 becomes 12. Values under 1000 pass
                    // through unchanged.
                    trackNumber -= 1000;
                }

                long artistId = cursor.getInt(6);
                // The album id is the one asked for rather than a column read from the row,
                // because the selection already fixes it.
                Song song = new Song(id, albumId, artistId, title, artist, album, duration, trackNumber);
                songs.add(song);
            } while (cursor.moveToNext());

        // A null cursor, or one with no rows, gives an empty list.
        if (cursor != null) {
            cursor.close();
        }
        return songs;
    }

    public static Cursor queryAlbumSongs(Context context, long albumId) {
        ContentResolver contentResolver = context.getContentResolver();
        String sortOrder = AppSettings.from(context).getAlbumSongSort();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // The album id is a long written straight into the selection text, so no selection
        // arguments are passed.
        String selection = AudioColumns.IS_MUSIC + "=1 AND title != '' AND " + AudioColumns.ALBUM_ID + "=" + albumId;
        String[] projection = new String[]{
                BaseColumns._ID,
                AudioColumns.TITLE,
                AudioColumns.ARTIST,
                AudioColumns.ALBUM,
                AudioColumns.DURATION,
                AudioColumns.TRACK,
                AudioColumns.ARTIST_ID
        };
        return contentResolver.query(uri, projection, selection, null, sortOrder);
    }

}
