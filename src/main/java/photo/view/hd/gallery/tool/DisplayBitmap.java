/*
 * Pairs a bitmap with a display rotation so that callers can size and draw it as turned. For
 * quarter turns the width and height getters swap the bitmap's sides. getRotateMatrix uses those
 * swapped sizes to place the turned picture at the origin. Nothing is cached, so either setter
 * changes what later calls return.
 */
package photo.view.hd.gallery.tool;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap with the rotation it is shown at; width and height are those of the rotated picture.
 */
public final class DisplayBitmap {
    private Bitmap bitmap;
    private int rotation;

    public DisplayBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Rotates about the bitmap's centre and moves the rotated picture back to the origin.
     */
    public Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();
        if (rotation != 0) {
            // Example: a 400x300 bitmap at 90 is centred by (-200, -150), rotated, then moved by
            // (150, 200), so it covers 0..300 by 0..400.
            matrix.preTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            matrix.postRotate(rotation);
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        }
        return matrix;
    }

    private boolean isSideways() {
        // Meant for multiples of 90: 90 and 270 give odd quotients and 0 and 180 give even ones;
        // -90 gives -1, which also counts as sideways.
        return rotation / 90 % 2 != 0;
    }

    public int getWidth() {
        return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public int getHeight() {
        return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
    }
}
