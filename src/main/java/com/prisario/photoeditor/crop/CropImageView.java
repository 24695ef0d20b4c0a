/*
 * Keeps the crop frame in bitmap coordinates and maps it to and from the screen with a
 * scale-to-fit matrix that fit() rebuilds at every draw and touch, so a change of view size needs
 * no extra step. Touches are mapped back and clamped into the bitmap, which keeps the frame inside
 * it. rotateImage and the flips replace the bitmap and reset the frame.
 */
package com.prisario.photoeditor.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted in the view with a crop frame over it. Dragging inside the frame moves it,
 * dragging a corner resizes it, kept to the aspect ratio when one is fixed. Rotate and flip
 * transform the bitmap itself and reset the frame; cropImage() cuts the frame out and hands it to
 * the callback.
 */
public class CropImageView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Bitmap to view coordinates, and back. */
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    /** The crop frame in bitmap coordinates. */
    private final RectF frame = new RectF();
    /** How near a corner a touch grabs it, in view pixels. */
    private final float grabRadius;
    private Bitmap bitmap;
    private CropCallback callback;
    private boolean fixedAspectRatio;
    /**
     * Both ratio values are used as divisors in resetFrame and dragCorner, so callers pass
     * positive numbers; the default 1:1 applies only while fixedAspectRatio is on.
     */
    private int ratioX = 1, ratioY = 1;
    /** Dragged part: a corner 0 to 3 (left-top, right-top, right-bottom, left-bottom), 4 the whole frame, -1 none. */
    private int dragged = -1;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 24 dp in pixels: at a density of 2, a corner grabs within 48 px.
        grabRadius = 24 * getResources().getDisplayMetrics().density;
    }

    public void setCropCallback(CropCallback callback) {
        this.callback = callback;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixedAspectRatio = fixed;
        resetFrame();
    }

    public void setAspectRatio(int x, int y) {
        this.ratioX = x;
        this.ratioY = y;
        resetFrame();
    }

    public void rotateImage(int degrees) {
        Matrix m = new Matrix();
        m.setRotate(degrees);
        transform(m);
    }

    public void flipHorizontal() {
        Matrix m = new Matrix();
        m.setScale(-1, 1);
        transform(m);
    }

    public void flipVertical() {
        Matrix m = new Matrix();
        m.setScale(1, -1);
        transform(m);
    }

    /**
     * Needs a bitmap set first; createBitmap sizes the result to the transformed bounds, so 90
     * degrees swaps width and height, and the reset drops any crop frame made so far.
     */
    private void transform(Matrix m) {
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        resetFrame();
    }

    /** The whole image, or the largest centred frame of the fixed ratio. */
    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (fixedAspectRatio) {
            // Fits the width first and shrinks to the height if needed: 400 x 300 at 16:9 gives
            // 400 x 225; at 1:1, h = 400 exceeds 300, so the frame is 300 x 300 starting at x 50.
            h = w * ratioY / ratioX;
            if (h > bitmap.getHeight()) {
                h = bitmap.getHeight();
                w = h * ratioX / ratioY;
            }
        }
        frame.set((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, (bitmap.getWidth() + w) / 2, (bitmap.getHeight() + h) / 2);
        invalidate();
    }

    public void cropImage() {
        if (callback == null) {
            return;
        }
        Rect r = new Rect();
        frame.round(r);
        Bitmap result = null;
        if (bitmap != null && r.width() > 0 && r.height() > 0) {
            result = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        }
        callback.onCropResult(new CropResult(result));
    }

    private void fit() {
        // Scales to fit and centres: a 2000 x 1000 bitmap in a 1080 x 1920 view gets scale 0.54,
        // is shown at 1080 x 540 and is moved down by 690.
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        matrix.invert(inverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        fit();
        canvas.drawBitmap(bitmap, matrix, paint);
        RectF v = new RectF();
        matrix.mapRect(v, frame);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), v.top, paint);
        canvas.drawRect(0, v.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, v.top, v.left, v.bottom, paint);
        canvas.drawRect(v.right, v.top, getWidth(), v.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(grabRadius / 8);
        paint.setColor(Color.WHITE);
        canvas.drawRect(v, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        fit();
        float[] p = {event.getX(), event.getY()};
        // Touches arrive in view pixels; inverse turns them into bitmap coordinates, and the
        // clamps below keep them inside the bitmap.
        inverse.mapPoints(p);
        float x = Math.max(0, Math.min(bitmap.getWidth(), p[0]));
        float y = Math.max(0, Math.min(bitmap.getHeight(), p[1]));
        // The grab radius in bitmap units, so it stays 24 dp on screen whatever the scale.
        float grab = inverse.mapRadius(grabRadius);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = frame.contains(x, y) ? 4 : -1;
                // Corners are checked after the inside test and override it, and a later corner
                // within reach wins over an earlier one.
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - cornerX(i), y - cornerY(i)) < grab) {
                        dragged = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged == 4) {
                    // The shift is clamped so the frame stops at the bitmap edges: with left at
                    // 10, a move of -30 shifts it by only -10.
                    frame.offset(Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, x - lastX)),
                            Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, y - lastY)));
                } else if (dragged >= 0) {
                    dragCorner(x, y, grab);
                }
                break;
            default:
                // Up, cancel and any other action, including a second pointer, end the drag.
                dragged = -1;
                break;
        }
        // Updated on every event, so each move shifts the frame by the change since the previous
        // event.
        lastX = x;
        lastY = y;
        invalidate();
        // A down that grabs nothing returns false, so the touch goes elsewhere; all later events
        // report handled.
        return dragged >= 0 || event.getActionMasked() != MotionEvent.ACTION_DOWN;
    }

    private float cornerX(int i) {
        return i == 0 || i == 3 ? frame.left : frame.right;
    }

    private float cornerY(int i) {
        return i < 2 ? frame.top : frame.bottom;
    }

    /** Moves the dragged corner to (x, y), the opposite one staying put; no smaller than min a side. */
    private void dragCorner(float x, float y, float min) {
        float ax = cornerX((dragged + 2) % 4), ay = cornerY((dragged + 2) % 4);
        float w = Math.abs(x - ax), h = Math.abs(y - ay);
        if (fixedAspectRatio) {
            // With a fixed ratio, the width is cut to what the height allows and the height
            // follows: anchor (0,0) and touch (320,90) at 16:9 give 160 x 90.
            w = Math.min(w, h * ratioX / ratioY);
            h = w * ratioY / ratioX;
        }
        // A side shorter than the grab radius ignores the move, leaving the frame as it was.
        if (w < min || h < min) {
            return;
        }
        float cx = x < ax ? ax - w : ax + w, cy = y < ay ? ay - h : ay + h;
        // min and max keep left below right and top below bottom, whichever side of the anchor the
        // touch is on.
        frame.set(Math.min(ax, cx), Math.min(ay, cy), Math.max(ax, cx), Math.max(ay, cy));
    }
}
