/*
 * Mutable holder shared by a DrawView and its BrushStyle hook; DrawView sets the scale on every
 * resize and the width through setStrokeWidth, and divides width by scale to get bitmap widths.
 */
package com.prisario.photoeditor.photoeditor.view.paint.brush;

/**
 * Brush size of a DrawView: the stroke width in view pixels, and the view's scale (view pixels
 * per bitmap pixel) it is drawn at.
 */
public class BrushScale {
    /**
     * 1 until the owning view is first sized.
     */
    float scale = 1f;
    float strokeWidth;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
