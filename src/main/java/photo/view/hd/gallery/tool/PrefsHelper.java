/*
 * Gives static access to one private preferences file named "gallery", looked up through the
 * application context on every call, so callers need no Context of their own.
 */
package photo.view.hd.gallery.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.lb.library.AppContextHolder;

/**
 * String values kept in the gallery's shared preferences.
 */
public final class PrefsHelper {

    private static SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences("gallery", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but a getString right after it already sees the
        // new value in memory.
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }
}
