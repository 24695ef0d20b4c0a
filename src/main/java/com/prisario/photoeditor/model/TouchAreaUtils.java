/*
 * Grows a child's hit rectangle by the given margins and installs it as the parent's
 * TouchDelegate.
 */
package com.prisario.photoeditor.model;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Widens a view's touch area inside its parent.
 */
public final class TouchAreaUtils {

    /**
     * Runs once the parent is laid out, since the hit rectangle needs the view's bounds.
     */
    public static void expandTouchArea(final View view, final int left, final int top, final int right, final int bottom) {
        // The parent must be a View, or this cast throws.
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                // getHitRect gives the bounds in the parent's coordinates, which is what
                // TouchDelegate expects.
                view.getHitRect(rect);
                rect.left -= left;
                rect.top -= top;
                rect.right += right;
                rect.bottom += bottom;
                // A parent holds one delegate, so a later call for another child replaces this
                // one. Example: a 10x10 view at (0,0) with 20 on every side gets (-20,-20,30,30).
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }
}
