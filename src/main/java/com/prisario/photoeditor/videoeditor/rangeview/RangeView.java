/*
 * State is three numbers, an integer start and end and a float progress, kept so that start < end
 * and start <= progress <= end. ACTION_DOWN picks one target, and each later ACTION_MOVE moves
 * only that target. setProgress and resetProgress move the line from code without telling the
 * listener.
 */
package com.prisario.photoeditor.videoeditor.rangeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar over the video's frame strip with a start and an end handle and a progress line between
 * them; all three are percentages (0 to 100) of the video. Dragging near a handle moves it,
 * dragging elsewhere moves the progress line, and each change goes to the RangeChangeListener.
 */
public class RangeView extends View {
    private static final int TARGET_START = 1;
    private static final int TARGET_END = 2;
    private static final int TARGET_PROGRESS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleWidth;
    private int start = 0;
    private int end = 100;
    private float progress = 0;
    /**
     * Which value the current drag moves; set on ACTION_DOWN and kept until the next one.
     */
    private int target;
    private RangeChangeListener listener;

    public RangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels, for example 24 px at density 2.
        this.handleWidth = 12 * getResources().getDisplayMetrics().density;
    }

    public void setRangeChangeListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the progress line while the video plays; nothing is reported.
     */
    public void setProgress(float progress) {
        // Clamped into the range, so setProgress(120) with end 80 puts the line at 80.
        this.progress = Math.max(this.start, Math.min(this.end, progress));
        invalidate();
    }

    /**
     * Puts the progress line back on the start handle; nothing is reported.
     */
    public void resetProgress() {
        setProgress(this.start);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float startX = this.start * width / 100;
        float endX = this.end * width / 100;
        // The parts outside the range are dimmed.
        this.paint.setColor(0x99000000);
        canvas.drawRect(0, 0, startX, height, this.paint);
        canvas.drawRect(endX, 0, width, height, this.paint);
        this.paint.setColor(Color.YELLOW);
        // The start handle lies right of startX but is pushed left near the right edge, so it
        // stays inside the view.
        canvas.drawRect(Math.min(startX, width - this.handleWidth), 0, Math.min(startX + this.handleWidth, width), height, this.paint);
        // The end handle lies left of endX and is pushed right near the left edge for the same
        // reason.
        canvas.drawRect(Math.max(endX - this.handleWidth, 0), 0, Math.max(endX, this.handleWidth), height, this.paint);
        this.paint.setColor(Color.WHITE);
        float progressX = this.progress * width / 100;
        // A 4 px white line centred on the progress.
        canvas.drawRect(progressX - 2, 0, progressX + 2, height, this.paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch x as a rounded percentage, clamped to 0..100 even when the finger leaves the view;
        // x 150 of width 400 gives 37.5, rounded to 38.
        int percent = Math.round(Math.max(0, Math.min(100, event.getX() * 100 / getWidth())));
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Pixel distances from the touch to each handle decide the target.
            float startDistance = Math.abs(event.getX() - this.start * getWidth() / 100f);
            float endDistance = Math.abs(event.getX() - this.end * getWidth() / 100f);
            // Farther than two handle widths from both handles (48 px at density 2), the touch
            // moves the progress line.
            if (Math.min(startDistance, endDistance) > 2 * this.handleWidth) {
                this.target = TARGET_PROGRESS;
            } else if (startDistance < endDistance || (startDistance == endDistance && percent < this.start)) {
                this.target = TARGET_START;
            } else {
                this.target = TARGET_END;
            }
        } else if (action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        int oldStart = this.start;
        int oldEnd = this.end;
        // Progress is compared truncated to an int, so a move of less than one percent since the
        // last change is not reported.
        int oldProgress = (int) this.progress;
        // The range keeps at least one percent, and the progress line stays inside it.
        if (this.target == TARGET_START) {
            // Example: with end at 40, a drag to 70 leaves start at 39.
            this.start = Math.min(percent, this.end - 1);
        } else if (this.target == TARGET_END) {
            // Example: with start at 60, a drag to 10 leaves end at 61.
            this.end = Math.max(percent, this.start + 1);
        } else {
            this.progress = percent;
        }
        // Moving a handle can carry the progress with it; start moved to 50 pulls progress 30 up
        // to 50.
        this.progress = Math.max(this.start, Math.min(this.end, this.progress));
        if (this.start != oldStart || this.end != oldEnd || (int) this.progress != oldProgress) {
            invalidate();
            if (this.listener != null) {
                this.listener.onRangeChanged(this.start, this.end, (int) this.progress);
            }
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
