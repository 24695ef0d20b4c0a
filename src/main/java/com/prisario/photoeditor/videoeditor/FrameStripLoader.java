/*
 * Runs as the only task on the activity's single executor and owns the retriever it is given: the
 * retriever is released after the loop, so the caller must not use it afterwards. The callback
 * runs on this worker thread, not the UI thread.
 */
package com.prisario.photoeditor.videoeditor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Draws frames taken at even times across the video side by side into one strip, then releases
 * the retriever and hands the strip on (null when no frame could be read).
 */
final class FrameStripLoader implements Runnable {
    /**
     * Ten slots of 96 px make a 960 by 96 strip; a slot whose frame could not be read stays blank.
     */
    private static final int FRAME_COUNT = 10;
    private static final int FRAME_SIZE = 96;
    private final MediaMetadataRetriever retriever;
    private final int durationMs;
    private final Resources resources;
    private final DrawableLoadCallback callback;

    FrameStripLoader(MediaMetadataRetriever retriever, int durationMs, Resources resources, DrawableLoadCallback callback) {
        this.retriever = retriever;
        this.durationMs = durationMs;
        this.resources = resources;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Bitmap strip = null;
        Canvas canvas = null;
        for (int i = 0; i < FRAME_COUNT; i++) {
            // Times are in microseconds: for 60000 ms, slot 3 asks for 60000*1000*3/10 =
            // 18,000,000 us; the long cast keeps durationMs*1000*i from overflowing an int.
            Bitmap frame = this.retriever.getFrameAtTime((long) this.durationMs * 1000 * i / FRAME_COUNT);
            if (frame == null) {
                continue;
            }
            // The strip is created only at the first readable frame, so if all ten reads fail,
            // strip stays null.
            if (strip == null) {
                strip = Bitmap.createBitmap(FRAME_COUNT * FRAME_SIZE, FRAME_SIZE, Bitmap.Config.RGB_565);
                canvas = new Canvas(strip);
            }
            // Each frame is cropped to its centre square.
            int side = Math.min(frame.getWidth(), frame.getHeight());
            // Example: a 1920x1080 frame gives side 1080, left 420 and top 0.
            int left = (frame.getWidth() - side) / 2;
            int top = (frame.getHeight() - side) / 2;
            canvas.drawBitmap(frame, new Rect(left, top, left + side, top + side), new Rect(i * FRAME_SIZE, 0, (i + 1) * FRAME_SIZE, FRAME_SIZE), null);
            // Each frame is recycled after drawing, so only one full-size frame is held at a time.
            frame.recycle();
        }
        try {
            this.retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.callback.onDrawableLoaded(strip == null ? null : new BitmapDrawable(this.resources, strip));
    }
}
