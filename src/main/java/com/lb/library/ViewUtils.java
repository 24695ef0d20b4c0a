/*
 * Small view helpers.
 */
package com.lb.library;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View helpers.
 */
public final class ViewUtils {

    public static void setBackground(View view, Drawable background) {
        // A null background removes the view's current background.
        view.setBackgroundDrawable(background);
    }
}
