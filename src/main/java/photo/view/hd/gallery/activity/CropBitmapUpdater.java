/*
 * Runs on the handler thread for CropBitmapRunnable and releases that runnable's latch when
 * finished. It swaps a new non-null bitmap into the view, then centers the image at scale 1.
 */
package photo.view.hd.gallery.activity;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class CropBitmapUpdater implements Runnable {
    final CropBitmapRunnable parent;
    final Bitmap bitmap;
    final CountDownLatch latch;

    CropBitmapUpdater(CropBitmapRunnable parent, Bitmap bitmap, CountDownLatch latch) {
        this.parent = parent;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    @Override
    public final void run() {
        // No swap happens when the captured bitmap is null or is already the activity's bitmap;
        // the view gets the new bitmap before the old one is recycled.
        if (!(this.bitmap == this.parent.activity.bitmap || this.bitmap == null)) {
            this.parent.activity.imageView.setBitmapResetBase(this.bitmap);
            this.parent.activity.bitmap.recycle();
            this.parent.activity.bitmap = this.bitmap;
        }
        if (this.parent.activity.imageView.getScale() == 1.0f) {
            this.parent.activity.imageView.centerImage();
        }
        // Counted down on every path, so the waiting worker thread is always released.
        this.latch.countDown();
    }
}
