/*
 * Keeps one static instance that watches an activity's decor view for keyboard changes. register
 * builds a new instance, which attaches a KeyboardLayoutListener to the decor view's tree
 * observer, and stores the callback. unregister removes that listener and clears the instance; it
 * should get the same activity that was registered.
 */
package com.prisario.photoeditor.photoeditor.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardVisibility {
    private static KeyboardVisibility instance;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    KeyboardListener listener;
    /**
     * Last visible window height seen by the layout listener; 0 until the first layout records a
     * baseline.
     */
    int lastHeight;

    public static void register(Activity activity, KeyboardListener listener) {
        instance = new KeyboardVisibility(activity);
        instance.listener = listener;
    }

    public static void unregister(Activity activity) {
        if (instance != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(instance.layoutListener);
            instance = null;
        }
    }

    private KeyboardVisibility(Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        layoutListener = new KeyboardLayoutListener(this, decorView, frame);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

}
