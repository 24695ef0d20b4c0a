/*
 * Runnable posted through runOnUiThread by VideoCutActivity.onFinished. It reads the activity's
 * progressDialog, so saveVideo must have created the dialog before any result arrives.
 */
package com.prisario.photoeditor.videoeditor;

import android.media.MediaScannerConnection;

import com.lb.library.ToastUtils;
import com.prisario.photoeditor.R;

/**
 * Ends the cut on the UI thread: closes the progress, and for a new file scans it into the media
 * store and names it in a toast (a failure was already shown by VideoClipper's dialog).
 */
final class ClipResultTask implements Runnable {
    private final VideoCutActivity activity;
    private final boolean ok;
    private final String path;

    ClipResultTask(VideoCutActivity activity, boolean ok, String path) {
        this.activity = activity;
        this.ok = ok;
        this.path = path;
    }

    @Override
    public final void run() {
        // Dismissed on both outcomes, so the non-cancelable dialog never stays up.
        this.activity.progressDialog.dismiss();
        if (this.ok) {
            // Scanning with the mp4 type and no callback makes the saved file visible to other
            // media apps.
            MediaScannerConnection.scanFile(this.activity, new String[]{this.path}, new String[]{"video/mp4"}, null);
            ToastUtils.show(this.activity, this.activity.getString(R.string.video_saved, this.path));
        }
    }
}
