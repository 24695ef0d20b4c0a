package com.prisario.photoeditor.model.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download state over a list item: a dimmed circle with a down arrow (0, not downloaded), an empty
 * ring (1, waiting), a ring filled to the progress (2, downloading), nothing (3, done).
 */
public final class DownloadProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path arrow = new Path();
    private int state;
    private float progress;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    /**
     * progress runs from 0 to 1.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(0xFFFFFFFF);
        if (state == 0) {
            arrow.reset();
            arrow.moveTo(cx - radius / 2f, cy - radius / 4f);
            arrow.lineTo(cx + radius / 2f, cy - radius / 4f);
            arrow.lineTo(cx, cy + radius / 2f);
            arrow.close();
            canvas.drawPath(arrow, paint);
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 5f);
        oval.set(cx - radius * 0.7f, cy - radius * 0.7f, cx + radius * 0.7f, cy + radius * 0.7f);
        paint.setAlpha(state == 1 ? 0x66 : 0xFF);
        canvas.drawArc(oval, -90f, state == 1 ? 360f : 360f * progress, false, paint);
    }
}
