/*
 * Runs on the UI thread once the range-view background has loaded. It hides the loading view,
 * removes the pending loading runnable from the activity's handler, and applies the stored
 * drawable to the range view.
 */
package com.prisario.photoeditor.videoeditor;

import android.view.View;

final class VideoCutBackgroundUpdater implements Runnable {
    final VideoCutDrawableCallback owner;

    VideoCutBackgroundUpdater(final VideoCutDrawableCallback videoCutDrawableCallback) {
        this.owner = videoCutDrawableCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.activity.loadingView.setVisibility(View.GONE);
        this.owner.activity.handler.removeCallbacks(this.owner.activity.loadingRunnable);
        this.owner.activity.rangeView.setBackground(this.owner.activity.backgroundDrawable);
    }
}
