/*
 * When playback reaches the end, puts the play overlay back on the video frame and stops playback
 * through the activity if the player still reports playing. It then resets the range view's
 * progress marker so the next play starts fresh.
 */
package com.prisario.photoeditor.videoeditor;

import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;

import com.prisario.photoeditor.Value;

final class VideoCutCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoCutActivity activity;

    VideoCutCompletionListener(final VideoCutActivity videoCutActivity) {
        this.activity = videoCutActivity;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.videoFrame.setForeground(ContextCompat.getDrawable(this.activity, Value.playOverlay));
        if (this.activity.mediaPlayer.isPlaying()) {
            this.activity.stopPlayback();
        }
        this.activity.rangeView.resetProgress();
    }
}
