package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.MediaStore;

/**
 * The audio lists' sort settings: each is a media store sort order kept in the app's default
 * preferences file, with a default when none was set.
 */
public class AppSettings {

    public static final String SONG_SORT = "song_sort_order";
    public static final String ALBUM_SONG_SORT = "album_song_sort_order";
    public static final String ARTIST_SORT = "artist_sort_order";

    private final SharedPreferences prefs;

    private AppSettings(Context context) {
        prefs = PrefsHelper.prefs(context);
    }

    public static AppSettings from(Context context) {
        return new AppSettings(context);
    }

    /** Songs by title. */
    public String getSongSort() {
        return prefs.getString(SONG_SORT, MediaStore.Audio.Media.TITLE + " ASC");
    }

    /** An album's songs in track order. */
    public String getAlbumSongSort() {
        return prefs.getString(ALBUM_SONG_SORT, MediaStore.Audio.Media.TRACK + " ASC, " + MediaStore.Audio.Media.TITLE + " ASC");
    }

    /** Artists by name. */
    public String getArtistSort() {
        return prefs.getString(ARTIST_SORT, MediaStore.Audio.Artists.ARTIST + " ASC");
    }
}
