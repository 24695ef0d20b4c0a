package photo.view.hd.gallery.activity;

import android.graphics.Bitmap;

/**
 * Runnable that passes a bitmap to CropActivity.access$800.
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
        CropActivity.access$800(this.activity, this.bitmap);
    }
}
