/*
 * Background drawables built in code, with no XML resources.
 */
package com.lb.library;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Plain drawables built in code.
 */
public final class DrawableUtils {

    /**
     * Transparent button background that turns light grey while pressed.
     */
    public static Drawable createButtonBackground() {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the pressed entry must come
        // before the catch-all entry.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0x33000000));
        // An empty state set matches every state, and colour 0 is fully transparent.
        drawable.addState(new int[0], new ColorDrawable(0));
        return drawable;
    }

    public static Drawable createRoundRect(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // One radius applies to all four corners, and the shape gets no stroke.
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
