/*
 * Makes an activity draw edge to edge under a fully transparent status bar, with light or dark
 * icons.
 */
package com.lb.library;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays the screen out under a transparent status bar; darkIcons asks for dark status bar icons.
 */
public final class StatusBarUtil {

    public static void setStatusBar(Activity activity, boolean darkIcons) {
        // Below API 21 there is no setStatusBarColor, so the window is left untouched.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent-status flag would draw its own scrim over the bar and override the
        // colour set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Colour 0 is fully transparent, so the content laid out under the bar shows through.
        window.setStatusBarColor(0);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces the whole visibility set, so calling with darkIcons false clears a
        // light-bar flag set earlier.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
