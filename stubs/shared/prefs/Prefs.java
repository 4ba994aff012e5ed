// Stand-in for the static preferences library that MyApplication names shared.prefs.Prefs (not served by
// any registry): the members the app calls, kept in the app's default SharedPreferences file.
package shared.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values live in the package-named SharedPreferences file; every read or write throws
 * IllegalStateException until init runs, and writes save through apply.
 */
public final class Prefs {
    private static SharedPreferences prefs;

    private Prefs() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static SharedPreferences get() {
        if (prefs == null)
            throw new IllegalStateException("Prefs.init(context) was not called");
        return prefs;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return get().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return get().getInt(key, defValue);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return get().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        get().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        get().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        get().edit().putString(key, value).apply();
    }
}
