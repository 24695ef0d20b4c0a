/*
 * Pairs a stroke path with its paint so DrawView can replay the stroke onto its bitmap canvas when
 * adding, rebuilding after undo, or redoing.
 */
package com.prisario.photoeditor.photoeditor.view.paint.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * One finished stroke in bitmap coordinates, with the paint it was drawn with.
 */
public class DrawInfo {
    final Path path;
    final Paint paint;

    public DrawInfo(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }

    public void draw(Canvas canvas) {
        // Path and paint are held by reference, so changing either later changes every replay of
        // this stroke.
        canvas.drawPath(path, paint);
    }
}
