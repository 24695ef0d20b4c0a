/*
 * update rebuilds the base matrix from the drawable and the view size; apply combines base then
 * user into the draw matrix and shifts the user matrix until the mapped bounds cover the view or
 * sit centred. Gesture callbacks change only the user matrix and then call apply, so every path
 * ends in setImageMatrix. Scale is read from the user matrix alone, so 1 always means the fitted
 * size, whatever the base scale is.
 */
package com.prisario.photoeditor.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Gestures and matrices of a {@link PhotoView}. The base matrix fits the image by the scale type;
 * the user matrix holds zoom (1 to 3 times) and pan, kept so that the image covers the view, or
 * is centred where it is smaller.
 */
public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {
    private static final float MAX_SCALE = 3f;

    private final PhotoView view;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaler;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    /**
     * Scratch array for getScale, reused instead of allocating on every gesture.
     */
    private final float[] values = new float[9];
    /**
     * Only CENTER_CROP is handled on its own; every other type fits the whole image inside the
     * view, centred.
     */
    ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    PhotoViewAttacher(PhotoView view) {
        this.view = view;
        gestures = new GestureDetector(view.getContext(), this);
        scaler = new ScaleGestureDetector(view.getContext(), this);
    }

    /**
     * A copy of the zoom and pan.
     */
    public Matrix getMatrix() {
        return new Matrix(userMatrix);
    }

    /**
     * Sets the zoom and pan; null keeps the current ones.
     */
    public void setMatrix(Matrix matrix) {
        if (matrix != null) {
            // The matrix is copied, then apply corrects the pan, so a translation past the edges
            // is pulled back.
            userMatrix.set(matrix);
            apply();
        }
    }

    final void update() {
        baseMatrix.reset();
        Drawable drawable = view.getDrawable();
        int width = view.getWidth();
        int height = view.getHeight();
        // With no drawable or no size yet, the base stays the identity.
        if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0
                && drawable.getIntrinsicHeight() > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                // Example: a 400x400 view and an 800x400 image give scale max(0.5, 1) = 1 and a
                // horizontal shift of -200.
                float scale = Math.max(width / dw, height / dh);
                baseMatrix.setScale(scale, scale);
                baseMatrix.postTranslate((width - dw * scale) / 2, (height - dh * scale) / 2);
            } else {
                // Example: 800x400 in 400x400 scales by 0.5 and moves down by (400-200)/2 = 100.
                baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
            }
        }
        apply();
    }

    private void apply() {
        // The base applies first and the user zoom and pan after it, in view coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        Drawable drawable = view.getDrawable();
        if (drawable != null && view.getWidth() > 0 && view.getHeight() > 0) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = shift(rect.left, rect.right, view.getWidth());
            float dy = shift(rect.top, rect.bottom, view.getHeight());
            // The correction also goes into userMatrix, so the next gesture starts from the
            // corrected pan.
            userMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        view.setImageMatrix(drawMatrix);
    }

    /**
     * How far [start, end] must move to cover [0, size], or to be centred in it when shorter.
     */
    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            // Example: bounds 100..300 in a size of 400 move by (400-200)/2-100 = 0, and bounds
            // 50..250 move by 50.
            return (size - (end - start)) / 2 - start;
        }
        // Larger than the view: a gap on the left closes by moving left, and a gap on the right
        // closes by moving right, so -300..300 in 400 moves by 100.
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    private float getScale() {
        userMatrix.getValues(values);
        // The gestures here only scale and translate, so MSCALE_X is the zoom.
        return values[Matrix.MSCALE_X];
    }

    final boolean onTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && view.getParent() != null) {
            // A zoomed photo keeps the drag for panning; unzoomed, a pager may take it.
            view.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        scaler.onTouchEvent(event);
        // Both detectors see every event; onScroll ignores drags while a pinch is running.
        gestures.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        // Clamped so the total stays within 1..3: at scale 2.5 a factor of 1.5 is cut to 1.2, and
        // at scale 1 any shrink is cut to 1.
        float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
        userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        apply();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Accepting the start of a pinch lets the onScale events follow.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!scaler.isInProgress()) {
            // The distances are the old position minus the new one, hence the minus signs.
            userMatrix.postTranslate(-distanceX, -distanceY);
            apply();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (getScale() > 1f) {
            userMatrix.reset();
        } else {
            // Doubles around the tap point; this branch has a scale of at most 1, so the result
            // stays within MAX_SCALE.
            userMatrix.postScale(2f, 2f, e.getX(), e.getY());
        }
        apply();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Confirmed only after the double-tap timeout, so a double tap never also clicks.
        view.performClick();
        return true;
    }
}
