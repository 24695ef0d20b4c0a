/*
 * Self-reposting poll on the activity's handler, every 100 ms. It reads and writes the activity's
 * package fields, so it must run on the UI thread.
 */
package com.prisario.photoeditor.videoeditor;

/**
 * Polls the playing video: moves the progress line, and at the range end stops playback the way
 * the player's own completion does.
 */
final class PlaybackProgressUpdater implements Runnable {
    private final VideoCutActivity activity;
    private final VideoCutCompletionListener completion;

    PlaybackProgressUpdater(VideoCutActivity activity) {
        this.activity = activity;
        // A separate completion listener instance that runs the same code as the one set on the
        // player.
        this.completion = new VideoCutCompletionListener(activity);
    }

    @Override
    public final void run() {
        if (this.activity.mediaPlayer.isPlaying()) {
            int position = this.activity.mediaPlayer.getCurrentPosition();
            int duration = this.activity.mediaPlayer.getDuration();
            // Example: a duration of 60000 ms with rangeEnd 50 stops at position 30000.
            if (position >= duration * this.activity.rangeEnd / 100) {
                this.completion.onCompletion(this.activity.mediaPlayer);
                // Returns without reposting, so polling ends until onClick posts it again.
                return;
            }
            this.activity.playProgress = position * 100f / duration;
            this.activity.rangeView.setProgress(this.activity.playProgress);
            this.activity.updateProgress();
        }
        this.activity.handler.postDelayed(this, 100);
    }
}
