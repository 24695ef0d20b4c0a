/*
 * Single-method callback; FrameStripLoader passes null when no frame was read.
 */
package com.prisario.photoeditor.videoeditor;

import android.graphics.drawable.Drawable;

/**
 * Receives a drawable loaded off the UI thread.
 */
public interface DrawableLoadCallback {
    void onDrawableLoaded(Drawable drawable);
}
