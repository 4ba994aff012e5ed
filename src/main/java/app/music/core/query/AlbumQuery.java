/*
 * Reads each album row of the media store's external audio albums table into an Album, sorted by
 * album name ascending.
 */
package app.music.core.query;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import app.music.core.model.Album;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the albums of the media store, by album name.
 */
public class AlbumQuery {

    /**
     * Returns an empty list, never null, when the query gives no cursor or no rows.
     */
    public static List<Album> getAllAlbums(Context context) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{
                BaseColumns._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST
        }, null, null, MediaStore.Audio.Albums.ALBUM + " ASC");
        List<Album> albums = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst())
            do {
                // Indexes 0, 1 and 2 follow the projection's order: id, album name, artist name.
                albums.add(new Album(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            } while (cursor.moveToNext());

        // A null cursor has nothing to close.
        if (cursor != null)
            cursor.close();
        return albums;
    }
}
