/*
 * Keys may be any Object. flush and clear both call evictAll, so the only difference is when
 * callers use them.
 */
package photo.view.hd.gallery.model.core;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded bitmaps by key, the least recently used going first when it is full. flush drops them
 * when the gallery stops, clear when it ends.
 */
public final class ImageCache extends LruCache<Object, Bitmap> {

    public ImageCache(int maxSize) {
        // maxSize counts entries, because LruCache's default sizeOf is 1.
        super(maxSize);
    }

    public final void flush() {
        evictAll();
    }

    public final void clear() {
        evictAll();
    }
}
