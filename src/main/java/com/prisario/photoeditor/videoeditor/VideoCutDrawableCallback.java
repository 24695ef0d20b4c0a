/*
 * Stores a loaded background drawable on the activity, then hands the view updates to
 * VideoCutBackgroundUpdater through runOnUiThread, so the load callback may arrive on any thread.
 */
package com.prisario.photoeditor.videoeditor;

import android.graphics.drawable.Drawable;

final class VideoCutDrawableCallback implements DrawableLoadCallback {
    final VideoCutActivity activity;

    VideoCutDrawableCallback(final VideoCutActivity videoCutActivity) {
        this.activity = videoCutActivity;
    }

    @Override // com.prisario.photoeditor.videoeditor.DrawableLoadCallback
    public final void onDrawableLoaded(Drawable drawable) {
        this.activity.backgroundDrawable = drawable;
        this.activity.runOnUiThread(new VideoCutBackgroundUpdater(this));
    }
}
