/*
 * Finds up to three faces in a copy of the activity's bitmap scaled to at most 256 pixels wide. It
 * records the face count, the view's image matrix and the inverse scale, and posts a
 * FaceCropRunnable to the handler. That runnable reads those fields to place the crop boxes.
 */
package photo.view.hd.gallery.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.FaceDetector;

final class FaceDetectRunnable implements Runnable {
    Matrix matrix;
    int faceCount;
    final CropActivity activity;
    float scale = 1.0f;
    FaceDetector.Face[] faces = new FaceDetector.Face[3];

    FaceDetectRunnable(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.matrix = this.activity.imageView.getImageMatrix();
        Bitmap b = null;
        if (this.activity.bitmap == null) {
            b = null;
        } else {
            // Bitmaps 256 pixels wide or narrower keep scale 1, so createBitmap can return the
            // source bitmap itself.
            if (this.activity.bitmap.getWidth() > 256) {
                this.scale = 256.0f / this.activity.bitmap.getWidth();
            }
            Matrix m = new Matrix();
            m.setScale(this.scale, this.scale);
            b = Bitmap.createBitmap(this.activity.bitmap, 0, 0, this.activity.bitmap.getWidth(), this.activity.bitmap.getHeight(), m, true);
        }
        // The scale is inverted from shrink to grow, so face coordinates can be mapped back to
        // full size.
        this.scale = 1.0f / this.scale;
        if (!(b == null || !this.activity.detectFaces)) {
            FaceDetector fd = new FaceDetector(b.getWidth(), b.getHeight(), this.faces.length);
            this.faceCount = fd.findFaces(b, this.faces);
        }
        // Only a separate copy is recycled, never the activity's own bitmap.
        if (!(b == null || b == this.activity.bitmap)) {
            b.recycle();
        }
        this.activity.handler.post(new FaceCropRunnable(this));
    }
}
