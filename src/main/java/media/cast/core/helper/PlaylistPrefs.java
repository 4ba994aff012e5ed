package media.cast.core.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored IPTV lists: the source page's tables under "spPlaylist" and the channels of the last
 * chosen row under CHANNELS.
 */
public class PlaylistPrefs {
    public static final String CHANNELS = "spChannels";

    private final SharedPreferences prefs;

    public PlaylistPrefs(Context context) {
        prefs = context.getSharedPreferences("playlist_prefs", Context.MODE_PRIVATE);
    }

    /** The table list (JSON array of tables), "" when none was stored. */
    public String load() {
        return prefs.getString("spPlaylist", "");
    }

    /** The chosen row's channels (JSON array), "[]" when none were stored. */
    public String getPlaylist() {
        return prefs.getString(CHANNELS, "[]");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
