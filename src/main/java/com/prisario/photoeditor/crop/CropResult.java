/*
 * Wraps one crop's output bitmap, fixed at construction; null when there was no bitmap or the
 * frame was empty.
 */
package com.prisario.photoeditor.crop;

import android.graphics.Bitmap;

/**
 * The cropped bitmap, or null when there was nothing to crop.
 */
public class CropResult {
    private final Bitmap bitmap;

    public CropResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
