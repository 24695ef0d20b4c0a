/*
 * Once prepared, the player seeks to rangeStart percent of its duration, starts playing and clears
 * the play overlay. For example, 60,000 ms at a rangeStart of 25 gives 15,000 ms.
 */
package com.prisario.photoeditor.videoeditor;

import android.media.MediaPlayer;

final class VideoCutPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoCutActivity activity;

    VideoCutPreparedListener(final VideoCutActivity videoCutActivity) {
        this.activity = videoCutActivity;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.activity.mediaPlayer.seekTo((this.activity.mediaPlayer.getDuration() * this.activity.rangeStart) / 100);
        this.activity.mediaPlayer.start();
        this.activity.videoFrame.setForeground(null);
    }
}
