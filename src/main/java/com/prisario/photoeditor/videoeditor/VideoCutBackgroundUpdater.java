package com.prisario.photoeditor.videoeditor;

final class VideoCutBackgroundUpdater implements Runnable {
    final VideoCutDrawableCallback owner;

    VideoCutBackgroundUpdater(final VideoCutDrawableCallback videoCutDrawableCallback) {
        this.owner = videoCutDrawableCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 8 == View.GONE
        this.owner.activity.loadingView.setVisibility(8);
        // Drops the pending loadingRunnable so it cannot act after the loading view is hidden.
        this.owner.activity.handler.removeCallbacks(this.owner.activity.loadingRunnable);
        this.owner.activity.rangeView.setBackground(this.owner.activity.backgroundDrawable);
    }
}
