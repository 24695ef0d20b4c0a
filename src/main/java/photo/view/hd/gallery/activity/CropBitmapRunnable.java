/*
 * Makes the view show the current bitmap on the handler thread, then runs face detection on the
 * calling thread. It posts a CropBitmapUpdater and blocks on a one-count latch until that updater
 * has run.
 */
package photo.view.hd.gallery.activity;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class CropBitmapRunnable implements Runnable {
    final CropActivity activity;

    CropBitmapRunnable(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CountDownLatch latch = new CountDownLatch(1);
        Bitmap current = this.activity.bitmap;
        this.activity.handler.post(new CropBitmapUpdater(this, current, latch));
        try {
            // Blocks until the posted updater counts down, so faceDetectTask never reads the
            // bitmap before the view has been reset and centered.
            latch.await();
            this.activity.faceDetectTask.run();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
