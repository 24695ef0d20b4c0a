/*
 * Draws a stroked ring whose colour sweeps around its centre. Width and height are fixed at
 * construction, and drawing uses them rather than the drawable's bounds. isDifferentSize lets an
 * owner tell when a new instance is needed. Alpha and colour filter are passed straight to the
 * single paint.
 */
package com.lb.library.progress;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

public final class SweepCircleDrawable extends Drawable {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int width;
    private int height;

    /**
     * strokeWidth is in pixels.
     */
    public SweepCircleDrawable(int width, int height, int strokeWidth) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        this.width = width;
        this.height = height;

        // 用圆心作为颜色渐变中心点。
        int cx = width / 2;
        int cy = height / 2;

        // 参数列表分别为： 中心点x坐标，中心点y坐标， 从cx，和cy形成的直线旋转扫过的起始点，终点颜色
        final Shader shader = new SweepGradient(cx, cy, 0, Color.WHITE);
        paint.setShader(shader);
    }

    @Override
    public final void draw(Canvas canvas) {
        int cx = width / 2;
        int cy = height / 2;
        // The stroke is centred on the radius, so half its width is subtracted from half the
        // smaller side: for 100x80 with an 8px stroke, radius is (80-8)/2 = 36 and the outer edge
        // reaches 40.
        float radius = (Math.min(width, height) - paint.getStrokeWidth()) / 2;

        canvas.drawCircle(cx, cy, radius, paint);
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        // Translucent because the gradient includes transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Returns true when the width or the height differs from the stored size.
     */
    public final boolean isDifferentSize(int w, int h) {
        return w != width || h != height;
    }
}
