/*
 * The view is its own timeout Runnable. restartTimeout drops any pending post of itself and posts
 * again for 3000 ms, so repeated taps or colour changes push the hide back, while hide cancels it.
 * The dots sit in equal slots across the width. BrushSizeListener receives the tapped index, and
 * SizeTimeoutListener receives the hide request.
 */
package com.prisario.photoeditor.photoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prisario.photoeditor.photoeditor.view.paint.BrushSizeListener;

/**
 * Brush size picker: three dots, small to large, in the brush colour, the picked one filled.
 * A tap picks the size under it; a colour change shows the view again. Three seconds after either,
 * the listener is told to hide the view.
 */
public class SizeView extends View implements Runnable {
    private static final int COUNT = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int index;
    private int color;
    private SizeTimeoutListener listener;
    private BrushSizeListener brushSizeListener;

    public SizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The outline is one density unit wide, for example 2 px at density 2.0.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the index and colour without showing the view or starting the timeout.
     */
    public void setSizeAndColor(int index, int color) {
        this.index = index;
        this.color = color;
        invalidate();
    }

    /** Shows the view again in the new colour. */
    public void setColor(int color) {
        this.color = color;
        setVisibility(VISIBLE);
        invalidate();
        restartTimeout();
    }

    public void setListener(SizeTimeoutListener listener) {
        this.listener = listener;
    }

    public void setBrushSizeListener(BrushSizeListener listener) {
        this.brushSizeListener = listener;
    }

    public void hide() {
        removeCallbacks(this);
        setVisibility(GONE);
    }

    private void restartTimeout() {
        removeCallbacks(this);
        postDelayed(this, 3000L);
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.hideSizeView();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // The slot comes from x: on a 300 px view, x = 250 gives 250*3/300 = 2.5, truncated to
            // 2. The clamp keeps touches past either edge within 0..2.
            index = Math.max(0, Math.min(COUNT - 1, (int) (event.getX() * COUNT / getWidth())));
            invalidate();
            if (brushSizeListener != null) {
                brushSizeListener.onBrushSizeSelected(index);
            }
            restartTimeout();
        }
        // Every event is consumed, because declining ACTION_DOWN would stop the matching ACTION_UP
        // from arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / (float) COUNT;
        // The largest radius fits the smaller of slot width and height, less one stroke width so
        // the outline stays inside; dot i gets (i+1)/3 of it. A 300x60 view with a 2 px stroke
        // gives slot 100, max 30 - 2 = 28, and radii of about 9.3, 18.7 and 28.
        float maxRadius = Math.min(slot, getHeight()) / 2f - paint.getStrokeWidth();
        paint.setColor(color);
        for (int i = 0; i < COUNT; i++) {
            paint.setStyle(i == index ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            canvas.drawCircle(slot * (i + 0.5f), getHeight() / 2f, maxRadius * (i + 1) / COUNT, paint);
        }
    }
}
