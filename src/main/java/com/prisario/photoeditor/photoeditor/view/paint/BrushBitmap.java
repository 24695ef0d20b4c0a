/*
 * Holds either a colour or a BitmapShader, and applyTo copies both onto a Paint. A colour brush
 * therefore sets the shader to null. A bitmap brush uses opaque black as the paint colour, whose
 * full alpha keeps the shader from being faded. The local matrix places the bitmap on the canvas,
 * and the tile modes decide what shows past its edges; the CLAMP default repeats the edge pixels.
 */
package com.prisario.photoeditor.photoeditor.view.paint;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * What a brush paints with: a solid colour, or a bitmap laid over the image by a matrix (mosaic,
 * blur, tiled pattern) and shown where the stroke passes.
 */
public class BrushBitmap {
    private final int color;
    private final Bitmap bitmap;
    private final Shader shader;

    public BrushBitmap(int color) {
        this.color = color;
        this.bitmap = null;
        this.shader = null;
    }

    public BrushBitmap(Bitmap bitmap) {
        this(bitmap, new Matrix());
    }

    public BrushBitmap(Bitmap bitmap, Matrix matrix) {
        this(bitmap, matrix, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    public BrushBitmap(Bitmap bitmap, Matrix matrix, Shader.TileMode tileX, Shader.TileMode tileY) {
        this.color = 0xFF000000;
        this.bitmap = bitmap;
        this.shader = new BitmapShader(bitmap, tileX, tileY);
        this.shader.setLocalMatrix(matrix);
    }

    /**
     * The matrix given at construction already maps the brush bitmap onto the image, in bitmap
     * pixels, so the stroke needs no further scaling.
     */
    public void setScale(float scale) {
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    void applyTo(Paint paint) {
        paint.setColor(color);
        paint.setShader(shader);
    }
}
