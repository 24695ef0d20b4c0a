/*
 * Both caches are static and exist as soon as the class loads; a constructor call only sets
 * cacheDirectory, which is null until then.
 */
package photo.view.hd.gallery.model.core;

import android.content.Context;

/**
 * The gallery's caches: decoded images, thumbnails, and the folder that decoded files are written
 * to (MediaScanClient), which is the app's cache folder once the gallery has made this.
 */
public final class CacheManager {
    /**
     * sizeOf is not overridden, so LruCache counts entries: 32 images and 256 thumbnails.
     */
    public static final ImageCache imageCache = new ImageCache(32);
    public static final ImageCache thumbnailCache = new ImageCache(256);
    public static String cacheDirectory;

    public CacheManager(Context context) {
        cacheDirectory = context.getCacheDir().getAbsolutePath();
    }
}
