/*
 * Holds one shared pool whose list is guarded by the pool's own lock; flush empties the list and
 * drops the pool's references to its bitmaps.
 */
package photo.view.hd.gallery.model.core;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Bitmaps kept for reuse by the gallery's textures; flush lets them go when the gallery stops.
 */
public final class BitmapPool {
    public static final BitmapPool pool = new BitmapPool();

    private final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

    public final synchronized void flush() {
        bitmaps.clear();
    }
}
