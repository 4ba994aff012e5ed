/*
 * Reads artists from the media store's artist table, sorted by the user's artist sort setting.
 * Every lookup goes through queryArtists, and the rows are turned into Artist objects by
 * readArtist for one row or readArtists for all rows. Both readers close the cursor they are
 * given.
 */
package app.media.query;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import app.ads.AppSettings;
import app.model.Artist;

import java.util.ArrayList;
import java.util.List;

public class ArtistQuery {

    public static List<Artist> getAllArtists(Context context) {
        Cursor cursor = queryArtists(context, null, null);
        return readArtists(cursor, context);
    }

    public static Artist getArtistById(Context context, long id) {
        Cursor cursor = queryArtists(context, BaseColumns._ID + "=?", new String[]{
                String.valueOf(id)
        });
        return readArtist(cursor);
    }

    /**
     * Only the first row is read. With a null or empty cursor, an Artist from the no-argument
     * constructor is returned instead of null.
     */
    public static Artist readArtist(Cursor cursor) {
        Artist artist = new Artist();
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            String name = cursor.getString(1);
            int albumCount = cursor.getInt(2);
            int songCount = cursor.getInt(3);
            artist = new Artist(id, name, albumCount, songCount);
        }
        if (cursor != null) {
            cursor.close();
        }

        return artist;
    }

    /**
     * Names that start with the text come first. The second query runs only when fewer than limit
     * were found.
     */
    public static List<Artist> getArtistsByName(Context context, String artistName, int limit) {
        Cursor cursor = queryArtists(context, AudioColumns.ARTIST + " LIKE ?", new String[]{
                artistName + "%"
        });
        List<Artist> artists = readArtists(cursor, context);
        if (artists.size() < limit) {
            Cursor cursor2 = queryArtists(context, AudioColumns.ARTIST + " LIKE ?", new String[]{
                    "%_" + artistName + "%"
            });
            artists.addAll(readArtists(cursor2, context));
        }

        // When the list reaches limit, it is cut to the first limit entries, returned as a subList
        // view of the list.
        return artists.size() < limit ? artists : artists.subList(0, limit);
    }

    public static List<Artist> readArtists(Cursor cursor, Context context) {
        List<Artist> arrayList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst())
            do {
                arrayList.add(new Artist(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3)));
            } while (cursor.moveToNext());

        if (cursor != null)
            cursor.close();
        return arrayList;
    }

    /**
     * A null selection and null arguments return every artist, as getAllArtists uses it.
     */
    public static Cursor queryArtists(Context context, String selection, String[] selectionArgs) {

        String sortOrder = AppSettings.from(context).getArtistSort();

        return context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, new String[]{
                BaseColumns._ID,
                AudioColumns.ARTIST,
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
                MediaStore.Audio.Artists.NUMBER_OF_TRACKS
        }, selection, selectionArgs, sortOrder);
    }

}
