/*
 * Disables the play button for any MediaPlayer error except the (-38, 0) pair. Both paths return
 * false, which by the MediaPlayer contract means the completion listener is called next.
 */
package com.prisario.photoeditor.videoeditor;

import android.media.MediaPlayer;

final class VideoCutErrorListener implements MediaPlayer.OnErrorListener {
    final VideoCutActivity activity;

    VideoCutErrorListener(final VideoCutActivity videoCutActivity) {
        this.activity = videoCutActivity;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // error (-38, 0) does not disable the button
        if (what == -38 && extra == 0) {
            return false;
        }
        this.activity.playButton.setEnabled(false);
        return false;
    }
}
