package app.ads;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

/**
 * Text and art helpers of the audio screens.
 */
public class FormatUtils {

    /** Where a played list came from. */
    public enum PlaybackMode {
        Artist, Album, NA
    }

    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    /**
     * Whole seconds as m:ss, e.g. 185 gives "3:05".
     */
    public static String formatDuration(Context context, long seconds) {
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    /** The media store's album art for an album id. */
    public static Uri getAlbumArtUri(long albumId) {
        return ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
    }

    /** A plurals resource filled with the count, e.g. "1 song" or "5 songs". */
    public static String formatCount(Context context, int pluralsId, int count) {
        return context.getResources().getQuantityString(pluralsId, count, count);
    }
}
