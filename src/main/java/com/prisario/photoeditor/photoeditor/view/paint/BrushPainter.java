/*
 * createPaint builds a new Paint on every call from the view's current settings, so a change of
 * tool, brush or width takes effect on the next draw. The eraser shades the stroke with the view's
 * source bitmap, giving back those pixels. Otherwise the brush sets the colour or shader, and with
 * no brush the paint keeps Paint's default black.
 */
package com.prisario.photoeditor.photoeditor.view.paint;

import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Paint side of a DrawView: builds a stroke's paint from the view's tool, brush and size, and
 * draws the stroke in progress. Touches go to its DrawController.
 */
public class BrushPainter {
    final DrawController controller;

    public BrushPainter(Context context, DrawController controller) {
        this.controller = controller;
    }

    Paint createPaint() {
        DrawView view = controller.view;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(view.getStrokeWidthInBitmap());
        // No smoothing, so a mosaic keeps its blocks and the eraser gives back exact pixels.
        paint.setFilterBitmap(false);
        if (view.shapeType == ShapeType.ERASER) {
            paint.setShader(new BitmapShader(view.source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else if (view.brush != null) {
            view.brush.applyTo(paint);
        }
        return paint;
    }

    /** Draws the unfinished stroke; canvas is in bitmap coordinates. */
    void drawCurrent(Canvas canvas) {
        // Between strokes the controller is inactive and its path is reset, so nothing is drawn.
        if (controller.active) {
            canvas.drawPath(controller.path, createPaint());
        }
    }
}
