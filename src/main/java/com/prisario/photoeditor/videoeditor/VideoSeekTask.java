/*
 * AsyncTask that calls seekTo on its background thread with a fixed millisecond position; it
 * returns nothing and posts nothing back afterwards.
 */
package com.prisario.photoeditor.videoeditor;

import android.media.MediaPlayer;
import android.os.AsyncTask;

/**
 * Seeks the player to a time in milliseconds off the UI thread.
 */
final class VideoSeekTask extends AsyncTask<Void, Void, Void> {
    private final MediaPlayer mediaPlayer;
    private final int positionMs;

    VideoSeekTask(MediaPlayer mediaPlayer, int positionMs) {
        this.mediaPlayer = mediaPlayer;
        this.positionMs = positionMs;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        this.mediaPlayer.seekTo(this.positionMs);
        return null;
    }
}
