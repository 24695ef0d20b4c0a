/*
 * Gives the android.app.wallpaper package this class with a single method that always returns
 * null.
 */
package android.app.wallpaper;

import android.util.SparseArray;

/**
 * An Android 16 class that Robolectric 4.18.1's WallpaperManager shadow names; SDK 35 lacks it, so
 * without it WallpaperManager can't load in the tests.
 */
public final class WallpaperDescription {
    public SparseArray getCropHints() {
        return null;
    }
}
