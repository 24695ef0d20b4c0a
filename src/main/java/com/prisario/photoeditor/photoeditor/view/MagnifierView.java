/*
 * Draws the preview in two passes with one Paint: a translucent white fill, then a black outline
 * at the same centre and radius. setRadius stores the radius and invalidates the view so that
 * onDraw repaints.
 */
package com.prisario.photoeditor.photoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Preview of the brush size while it is being changed: a circle of the given radius in the
 * middle of the view.
 */
public class MagnifierView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;

    public MagnifierView(Context context) {
        super(context);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        // ARGB white at alpha 0x80, about half opaque.
        paint.setColor(0x80FFFFFF);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
