/*
 * Touch points are mapped through the view's inverse matrix, so the path is in bitmap coordinates.
 * Down starts a fresh path and cancel drops it. Move and up extend the path, and up hands a copy
 * to DrawView.addStroke before resetting the shared path. BrushPainter reads active and path to
 * draw the stroke in progress, and the view is invalidated after every handled event.
 */
package com.prisario.photoeditor.photoeditor.view.paint;

import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Turns touches on a DrawView into a stroke path in bitmap coordinates, shaped by the brush mode,
 * and hands the path to the view when the finger lifts.
 */
public class DrawController {
    final DrawView view;
    final Path path = new Path();
    boolean active;
    private float startX, startY, lastX, lastY;

    public DrawController(DrawView view) {
        this.view = view;
    }

    boolean onTouchEvent(MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        // mapPoints writes the mapped point back into the same array.
        view.inverse.mapPoints(point);
        float x = point[0], y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                active = true;
                startX = lastX = x;
                startY = lastY = y;
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A move or up with no preceding down is ignored and not consumed.
                if (!active) {
                    return false;
                }
                if (view.brushMode == BrushMode.HAND_WRITE) {
                    // Each segment curves through the previous point to the midpoint between it
                    // and the new point. With last (0,0) and new (10,0), the added curve ends at
                    // (5,0).
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                } else {
                    shapeTo(x, y);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (view.brushMode == BrushMode.HAND_WRITE) {
                        // The midpoint scheme leaves the path half a step short, so the final
                        // segment runs to the lift point itself.
                        path.lineTo(x, y);
                    }
                    active = false;
                    // A copy is handed over because path is reused and reset on the next line.
                    view.addStroke(new Path(path));
                    path.reset();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                active = false;
                path.reset();
                break;
        }
        view.invalidate();
        return true;
    }

    /** Rebuilds the figure from the touch-down point to (x, y). */
    private void shapeTo(float x, float y) {
        path.reset();
        // The corner radius of rounded rectangles and the arrowhead length both scale with the
        // stroke width.
        float width = view.getStrokeWidthInBitmap();
        // The rectangle is normalised, so a drag in any direction gives non-negative width and
        // height.
        RectF rect = new RectF(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
        switch (view.brushMode) {
            case HOLLOW_ROUND_RECT:
                path.addRoundRect(rect, width * 2, width * 2, Path.Direction.CW);
                break;
            case HOLLOW_OVAL:
                path.addOval(rect, Path.Direction.CW);
                break;
            default:
                path.moveTo(startX, startY);
                path.lineTo(x, y);
                if (view.brushMode == BrushMode.ARROW) {
                    // Two head strokes at 150 degrees either side of the shaft.
                    double angle = Math.atan2(y - startY, x - startX);
                    // The head strokes are four stroke widths long; width 5 gives 20. A rightward
                    // shaft at angle 0 gets heads at plus and minus 150 degrees, pointing back to
                    // the left.
                    float head = width * 4;
                    for (double side : new double[]{angle + Math.PI * 5 / 6, angle - Math.PI * 5 / 6}) {
                        path.moveTo(x, y);
                        path.lineTo(x + head * (float) Math.cos(side), y + head * (float) Math.sin(side));
                    }
                }
                break;
        }
    }
}
