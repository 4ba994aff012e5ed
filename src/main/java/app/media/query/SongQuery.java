/*
 * Looks up songs in the media store and turns cursor rows into Song objects or id arrays. Every
 * query through querySongsWithSort keeps only music rows with a non-empty title and uses one fixed
 * eight-column projection, and readSong and readSongs read those columns by index. Each reader
 * closes the cursor it receives. The path and title searches use LIKE patterns, and
 * readSongFromFile builds a Song from the file's own tags instead of the media store.
 */
package app.media.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.text.TextUtils;

import app.ads.AppSettings;
import app.model.Song;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SongQuery {

    private static final long[] EMPTY_IDS = new long[0];

    public static ArrayList<Song> getAllSongs(Context context) {
        return readSongs(querySongs(context, null, null), context);
    }

    /**
     * Reads only the first row. A null or empty cursor gives a Song from the no-argument
     * constructor, not null.
     */
    public static Song readSong(Cursor cursor) {
        Song song = new Song();
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            String title = cursor.getString(1);
            String artist = cursor.getString(2);
            String album = cursor.getString(3);
            int duration = cursor.getInt(4);
            int trackNumber = cursor.getInt(5);
            // Indexes 0 to 7 follow the projection order in querySongsWithSort and getSongByPath.
            long artistId = cursor.getInt(6);
            long albumId = cursor.getLong(7);
            song = new Song(id, albumId, artistId, title, artist, album, duration, trackNumber);
        }
        if (cursor != null) {
            cursor.close();
        }

        return song;
    }

    public static Song getSongById(Context context, long id) {
        // The id is written straight into the selection, and the default music and title filter is
        // added in front of it.
        Cursor cursor = querySongs(context, BaseColumns._ID + "=" + String.valueOf(id), null);
        return readSong(cursor);
    }

    public static Song getSongByPath(String path, Context context) {
        ContentResolver musicResolver = context.getContentResolver();
        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String pathId = MediaStore.Audio.Media.DATA;
        String[] mSongSelectionArgs = new String[] { path };
        Cursor cursor = musicResolver.query(musicUri,
                new String[] { BaseColumns._ID,
                        AudioColumns.TITLE,
                        AudioColumns.ARTIST,
                        AudioColumns.ALBUM,
                        AudioColumns.DURATION,
                        AudioColumns.TRACK,
                        AudioColumns.ARTIST_ID,
                        AudioColumns.ALBUM_ID
                },

                pathId + "=?", // selection
                mSongSelectionArgs, // selectionArgs
                AudioColumns.TITLE + " ASC"// sortOrder
        );
        // This query has no music or title filter, so any audio row with that exact data path
        // matches. With no row, an empty Song is returned.
        if (cursor != null && cursor.getCount() > 0) {
            Song song = readSong(cursor);
            cursor.close();
            return song;
        }
        if (cursor != null) {
            cursor.close();
        }

        return new Song();
    }

    /**
     * Returns an empty array for a null cursor. For a cursor with no rows, count is 0 and the loop
     * does not run, so the result is an empty array.
     */
    public static final long[] readSongIds(Cursor cursor) {
        int count, idColumn;
        if (cursor == null) {
            return EMPTY_IDS;
        }
        count = cursor.getCount();
        long[] ret = new long[count];
        cursor.moveToFirst();
        try {
            // A playlist-members cursor carries the song id in AUDIO_ID. Other cursors fall back
            // to _ID, and if neither column exists the second lookup throws.
            idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.AUDIO_ID);
        } catch (IllegalArgumentException e1) {
            idColumn = cursor.getColumnIndexOrThrow(BaseColumns._ID);
        }
        // Steps through exactly count rows, so each slot gets the id of the row at the same index.
        for (int i = 0; i < count; i++) {
            ret[i] = cursor.getLong(idColumn);
            cursor.moveToNext();
        }
        cursor.close();
        return ret;
    }

    public static long[] getSongIdsByPath(Context context, String path) {
        // A prefix match on the data path returns every song stored under a folder, with a null
        // sort order so the provider's default order applies.
        Cursor cursor = querySongsWithSort(context, MediaStore.Audio.Media.DATA + " LIKE ?", new String[]{
                path + "%"
        }, null);
        return readSongIds(cursor);
    }

    /**
     * Reads every row in cursor order. A null or empty cursor gives an empty list.
     */
    public static ArrayList<Song> readSongs(Cursor cursor, Context context) {
        ArrayList<Song> songs = new ArrayList<Song>();
        if ((cursor != null) && cursor.moveToFirst())
            do {
                long id = cursor.getLong(0);
                String title = cursor.getString(1);
                String artist = cursor.getString(2);
                String album = cursor.getString(3);
                int duration = cursor.getInt(4);
                int trackNumber = cursor.getInt(5);
                long artistId = cursor.getInt(6);
                long albumId = cursor.getLong(7);

                Song song = new Song(id, albumId, artistId, title, artist, album, duration, trackNumber);
                songs.add(song);
            } while (cursor.moveToNext());

        if (cursor != null)
            cursor.close();
        return songs;
    }

    public static Cursor querySongs(Context context, String selection, String[] selectionArgs) {
        // The sort order comes from the user's song sort setting.
        return querySongsWithSort(context, selection, selectionArgs, AppSettings.from(context).getSongSort());
    }

    private static Cursor querySongsWithSort(Context context, String selection, String[] selectionArgs, String sortOrder) {
        // Applied to every query here. An extra selection is joined with AND, so "title LIKE ?"
        // becomes "is_music=1 AND title != '' AND title LIKE ?".
        String where = "is_music=1 AND title != ''";
        if (!TextUtils.isEmpty(selection)) {
            where = where + " AND " + selection;
        }
        return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                BaseColumns._ID,
                AudioColumns.TITLE,
                AudioColumns.ARTIST,
                AudioColumns.ALBUM,
                AudioColumns.DURATION,
                AudioColumns.TRACK,
                AudioColumns.ARTIST_ID,
                AudioColumns.ALBUM_ID
        }, where, selectionArgs, sortOrder);
    }

    /**
     * Prefix hits come first. The contains-search, which leaves the prefix hits out, runs only when
     * fewer than limit were found, and the result is cut to limit.
     */
    public static List<Song> searchSongsByTitle(Context context, String title, int limit) {

        Cursor cursor = querySongs(context, AudioColumns.TITLE + " LIKE ?", new String[]{
                title + "%"
        });
        List<Song> songs = readSongs(cursor, context);
        if (songs.size() < limit) {
            Cursor cursor2 = querySongs(context, AudioColumns.TITLE + " LIKE ? AND " + AudioColumns.TITLE + " NOT LIKE ?", new String[]{
                    "%_" + title + "%", title + "%"
            });
            songs.addAll(readSongs(cursor2, context));
        }

        return songs.size() < limit ? songs : songs.subList(0, limit);
    }

    /**
     * The Song is built from the file's own tags, with -1 ids because it has no media store row
     * and track 0. Integer.parseInt throws if the duration tag is missing or not a number. The
     * retriever is released either way.
     */
    public static Song readSongFromFile(String path) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(path);
            String title = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            String artist = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            String album = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return new Song(-1L, -1L, -1L, title, artist, album, Integer.parseInt(duration), 0);
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (IOException ignored) {
            }
        }
    }


}
