/*
 * Turns the faces found by FaceDetectRunnable into CropOverlay highlights on the image view,
 * running on the handler thread. Each face becomes a square box around its eye midpoint. With no
 * faces, one centered box follows the activity's aspect ratio. When exactly one overlay is present
 * it becomes the active one, and a hint toast appears for more than one face.
 */
package photo.view.hd.gallery.activity;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.widget.Toast;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.view.CropOverlay;

final class FaceCropRunnable implements Runnable {
    final FaceDetectRunnable parent;

    FaceCropRunnable(FaceDetectRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Multi mode is on only when at least two faces were found.
        this.parent.activity.multiMode = this.parent.faceCount > 1;
        if (this.parent.faceCount > 0) {
            for (int i = 0; i < this.parent.faceCount; i++) {
                FaceDetectRunnable detect = this.parent;
                FaceDetector.Face face = this.parent.faces[i];
                PointF midPoint = new PointF();
                // Half the box side is twice the eye distance, converted back to full-bitmap
                // pixels. For a 1024-wide bitmap, scale is 4, so an eye distance of 10 gives off
                // 80 and a 160-pixel box.
                int off = ((int) (face.eyesDistance() * detect.scale)) * 2;
                face.getMidPoint(midPoint);
                midPoint.x *= detect.scale;
                midPoint.y *= detect.scale;
                int centerX = (int) midPoint.x;
                int centerY = (int) midPoint.y;
                CropOverlay cropOverlay = new CropOverlay(detect.activity.imageView);
                int width = detect.activity.bitmap.getWidth();
                int height = detect.activity.bitmap.getHeight();
                Rect rectangle = new Rect(0, 0, width, height);
                RectF rectangleF = new RectF(centerX, centerY, centerX, centerY);
                // The box grows from a point by off on every side. Each overflow then shrinks it
                // equally on all sides, keeping the center. For example, center (50,50) with off
                // 80 gives (-30,-30,130,130). Left -30 shrinks it to (0,0,100,100), and a width of
                // 90 then shrinks it to (10,10,90,90).
                rectangleF.inset(-off, -off);
                if (rectangleF.left < 0.0f) {
                    rectangleF.inset(-rectangleF.left, -rectangleF.left);
                }
                if (rectangleF.top < 0.0f) {
                    rectangleF.inset(-rectangleF.top, -rectangleF.top);
                }
                if (rectangleF.right > rectangle.right) {
                    rectangleF.inset(rectangleF.right - rectangle.right, rectangleF.right - rectangle.right);
                }
                if (rectangleF.bottom > rectangle.bottom) {
                    rectangleF.inset(rectangleF.bottom - rectangle.bottom, rectangleF.bottom - rectangle.bottom);
                }
                // The aspect is locked only when both aspectX and aspectY are nonzero.
                cropOverlay.setup(detect.matrix, rectangle, rectangleF, detect.activity.circleCrop, detect.activity.aspectX != 0 && detect.activity.aspectY != 0);
                detect.activity.imageView.addHighlight(cropOverlay);
            }
        } else {
            CropOverlay cropOverlay = new CropOverlay(this.parent.activity.imageView);
            int width = this.parent.activity.bitmap.getWidth();
            int height = this.parent.activity.bitmap.getHeight();
            Rect rect = new Rect(0, 0, width, height);
            // The side is four fifths of the shorter edge. For 1000x600 at 16:9 it is 480 by 270,
            // placed at (260,165). At 3:4 it is 360 by 480.
            int cropWidth = (Math.min(width, height) * 4) / 5;
            int side = cropWidth;
            int cropHeight;
            if (this.parent.activity.aspectX == 0 || this.parent.activity.aspectY == 0) {
                cropHeight = side;
            } else if (this.parent.activity.aspectX > this.parent.activity.aspectY) {
                cropHeight = (this.parent.activity.aspectY * cropWidth) / this.parent.activity.aspectX;
            } else {
                cropWidth = (this.parent.activity.aspectX * side) / this.parent.activity.aspectY;
                cropHeight = side;
            }
            int x = (width - cropWidth) / 2;
            int y = (height - cropHeight) / 2;
            RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
            cropOverlay.setup(this.parent.matrix, rect, cropRect, this.parent.activity.circleCrop, this.parent.activity.aspectX != 0 && this.parent.activity.aspectY != 0);
            this.parent.activity.imageView.addHighlight(cropOverlay);
        }
        this.parent.activity.imageView.invalidate();
        // With several overlays on the view, none is made active here.
        if (this.parent.activity.imageView.highlights.size() == 1) {
            this.parent.activity.activeOverlay = (CropOverlay) this.parent.activity.imageView.highlights.get(0);
            this.parent.activity.activeOverlay.show();
        }
        if (this.parent.faceCount > 1) {
            Toast.makeText(this.parent.activity, R.string.multiface_crop_help, Toast.LENGTH_SHORT).show();
        }
    }
}
