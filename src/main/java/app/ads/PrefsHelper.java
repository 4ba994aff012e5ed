/*
 * Opens the file named from the package name plus "_preferences", in private mode, and reads or
 * writes single boolean flags in it.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags ("removeads", "isFirstTime") in the app's default preferences file.
 */
public class PrefsHelper {

    /**
     * AppSettings also reads through this, so sort orders and flags share one file.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
