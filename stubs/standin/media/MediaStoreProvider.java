// Stands in for the device's MediaStore provider (authority "media"), which a host without a device
// lacks: a ContentProvider on an in-memory SQLite database with the images, video and audio media
// tables and the audio albums and artists (views grouped over the audio table), holding the columns
// the app queries. Each query runs the caller's projection, selection, arguments and sort order as SQL.
// Register it (in place of Robolectric's own "media" fake) with
// Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
package standin.media;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MediaStoreProvider extends ContentProvider {

    private static final String FILE_COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
            + " title TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER";
    private static final String VISUAL_COLUMNS = ", bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER,"
            + " width INTEGER, height INTEGER";

    // uri kinds; the table name of each is TABLES[kind / 2], an odd kind is one row (/<id>)
    private static final String[] TABLES = {"images", "video", "audio", "albums", "artists", "album_art"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String[] paths = {"images/media", "video/media", "audio/media", "audio/albums", "audio/artists", "audio/albumart"};
        for (int i = 0; i < paths.length; i++) {
            MATCHER.addURI("media", "*/" + paths[i], 2 * i);
            MATCHER.addURI("media", "*/" + paths[i] + "/#", 2 * i + 1);
        }
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE images (" + FILE_COLUMNS + VISUAL_COLUMNS + ")");
                db.execSQL("CREATE TABLE video (" + FILE_COLUMNS + VISUAL_COLUMNS + ", duration INTEGER)");
                db.execSQL("CREATE TABLE audio (" + FILE_COLUMNS + ", artist TEXT, artist_id INTEGER, album TEXT,"
                        + " album_id INTEGER, duration INTEGER, track INTEGER, year INTEGER, is_music INTEGER DEFAULT 1)");
                db.execSQL("CREATE TABLE album_art (album_id INTEGER PRIMARY KEY, _data TEXT)");
                db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album_id, album, artist, artist_id,"
                        + " COUNT(*) AS numsongs, MIN(year) AS minyear, MAX(year) AS maxyear,"
                        + " (SELECT _data FROM album_art WHERE album_art.album_id = audio.album_id) AS album_art"
                        + " FROM audio WHERE is_music = 1 GROUP BY album_id");
                db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist_id, artist,"
                        + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                        + " FROM audio WHERE is_music = 1 GROUP BY artist_id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static int match(Uri uri) {
        int kind = MATCHER.match(uri);
        if (kind < 0)
            throw new IllegalArgumentException("Unknown media uri " + uri);
        return kind;
    }

    /** The caller's selection, narrowed to the row a /<id> uri names. */
    private static String where(int kind, String selection) {
        return kind % 2 == 1 ? DatabaseUtils.concatenateWhere(selection, "_id = ?") : selection;
    }

    private static String[] whereArgs(int kind, Uri uri, String[] selectionArgs) {
        return kind % 2 == 1 ? DatabaseUtils.appendSelectionArgs(selectionArgs,
                new String[]{String.valueOf(ContentUris.parseId(uri))}) : selectionArgs;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int kind = match(uri);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLES[kind / 2]);
        Cursor cursor = builder.query(helper.getReadableDatabase(), projection, where(kind, selection),
                whereArgs(kind, uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Inserts a row of images, video, audio or album art and returns its uri. As the device's store
     * does, it fills what the file's path gives when the caller leaves it out: display name, title,
     * bucket, dates; an audio row gets the artist_id of its artist and the album_id of its album
     * (new ids for new names).
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int kind = match(uri);
        String table = TABLES[kind / 2];
        if (kind % 2 == 1 || table.equals("albums") || table.equals("artists"))
            throw new UnsupportedOperationException("Cannot insert into " + uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues(values);
        String path = row.getAsString("_data");
        if (!table.equals("album_art") && path != null) {
            File file = new File(path);
            String name = file.getName();
            putIfMissing(row, "_display_name", name);
            putIfMissing(row, "title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            putIfMissing(row, "_size", file.length());
            putIfMissing(row, "date_added", System.currentTimeMillis() / 1000);
            putIfMissing(row, "date_modified", file.lastModified() / 1000);
            if (!table.equals("audio")) {
                String parent = file.getParentFile() != null ? file.getParentFile().getName() : "";
                putIfMissing(row, "bucket_display_name", parent);
                putIfMissing(row, "bucket_id", String.valueOf(file.getParent() != null ? file.getParent().toLowerCase().hashCode() : 0));
            }
        }
        if (table.equals("audio")) {
            putIfMissing(row, "artist_id", idFor(db, "artist", row.getAsString("artist")));
            putIfMissing(row, "album_id", idFor(db, "album", row.getAsString("album")));
        }
        long id = db.insertOrThrow(table, null, row);
        Uri rowUri = table.equals("album_art") ? ContentUris.withAppendedId(uri, row.getAsLong("album_id"))
                : ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(rowUri, null);
        return rowUri;
    }

    private static void putIfMissing(ContentValues row, String key, Object value) {
        if (!row.containsKey(key)) {
            if (value instanceof Long)
                row.put(key, (Long) value);
            else
                row.put(key, (String) value);
        }
    }

    /** The id audio rows already use for this artist or album name, or the next free one. */
    private static long idFor(SQLiteDatabase db, String column, String name) {
        String nameWhere = name == null ? column + " IS NULL" : column + " = ?";
        try (Cursor c = db.query("audio", new String[]{column + "_id"}, nameWhere,
                name == null ? null : new String[]{name}, null, null, null, "1")) {
            if (c.moveToFirst())
                return c.getLong(0);
        }
        return DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(" + column + "_id), 0) + 1 FROM audio", null);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int kind = match(uri);
        int count = helper.getWritableDatabase().delete(TABLES[kind / 2], where(kind, selection), whereArgs(kind, uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int kind = match(uri);
        int count = helper.getWritableDatabase().update(TABLES[kind / 2], values, where(kind, selection), whereArgs(kind, uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /** Opens the file of a media row, or the art file of an album (audio/albumart/<album id>). */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int kind = match(uri);
        if (kind % 2 == 0)
            throw new FileNotFoundException("No file for " + uri);
        String idColumn = TABLES[kind / 2].equals("album_art") ? "album_id" : "_id";
        String path;
        try (Cursor c = helper.getReadableDatabase().query(TABLES[kind / 2], new String[]{"_data"}, idColumn + " = ?",
                new String[]{String.valueOf(ContentUris.parseId(uri))}, null, null, null)) {
            path = c.moveToFirst() ? c.getString(0) : null;
        }
        if (path == null)
            throw new FileNotFoundException("No file for " + uri);
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    // --- sample media for the start ---

    /** The sample files kept beside this class: path under samples/, then title, artist, album, track for audio. */
    private static final String[][] SAMPLES = {
            {"Camera/sunset.png"}, {"Camera/beach.png"}, {"Screenshots/screen.png"},
            {"Movies/clip.mp4"},
            {"Music/tone_a.wav", "Morning Tone", "Sample Artist", "First Album", "1"},
            {"Music/tone_b.wav", "Evening Tone", "Sample Artist", "First Album", "2"},
            {"Music/tone_c.wav", "Night Tone", "Other Artist", "Second Album", "1"},
    };

    /**
     * Copies the sample files (class path resources under /standin/media/samples/) into dir, one
     * folder per bucket, and inserts a row for each through resolver: images and the video with their
     * folder as bucket and descending dates, the audio files with title, artist, album and track.
     */
    public static void fillFromSamples(ContentResolver resolver, File dir) throws IOException {
        long now = System.currentTimeMillis();
        for (int i = 0; i < SAMPLES.length; i++) {
            String[] sample = SAMPLES[i];
            File file = new File(dir, sample[0]);
            file.getParentFile().mkdirs();
            try (InputStream in = MediaStoreProvider.class.getResourceAsStream("/standin/media/samples/" + sample[0])) {
                if (in == null)
                    throw new FileNotFoundException("Sample missing: " + sample[0]);
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("date_added", now / 1000 - i);
            String kind = sample[0].endsWith(".png") ? "images" : sample[0].endsWith(".mp4") ? "video" : "audio";
            if (kind.equals("audio")) {
                values.put("title", sample[1]);
                values.put("artist", sample[2]);
                values.put("album", sample[3]);
                values.put("track", Integer.parseInt(sample[4]));
                values.put("duration", 500);
                values.put("mime_type", "audio/x-wav");
            } else {
                values.put("datetaken", now - i * 60000L);
                values.put("mime_type", kind.equals("images") ? "image/png" : "video/mp4");
                if (kind.equals("video"))
                    values.put("duration", 1000);
            }
            resolver.insert(Uri.parse("content://media/external/" + kind + "/media"), values);
        }
    }
}
