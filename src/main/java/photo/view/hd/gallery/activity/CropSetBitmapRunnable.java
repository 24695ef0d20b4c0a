/*
 * Holds a bitmap until run, then hands it with the activity to the static deliver call on
 * whichever thread runs it.
 */
package photo.view.hd.gallery.activity;

import android.graphics.Bitmap;

/**
 * Runnable that passes a bitmap to CropActivity.deliver.
 */
final class CropSetBitmapRunnable implements Runnable {
    final CropActivity activity;
    final Bitmap bitmap;

    CropSetBitmapRunnable(CropActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        CropActivity.deliver(this.activity, this.bitmap);
    }
}
