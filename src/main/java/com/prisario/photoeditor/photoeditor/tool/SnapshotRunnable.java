/*
 * Reads the render back on whichever thread runs this, then posts the activity calls to the UI
 * thread. The bitmap is held in a final local for that lambda. Loading is hidden before setBitmap,
 * and onBackPressed comes last.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

/**
 * Worker half of the collage effects' save: reads the rendered image back, then on the UI thread
 * hides loading, hands it to the editor and closes the tool.
 */
final class SnapshotRunnable implements Runnable {
    final CollageEffectFragment fragment;

    SnapshotRunnable(CollageEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final Bitmap bitmap = this.fragment.imageView.getRenderer().getBitmap();
        this.fragment.activity.runOnUiThread(() -> {
            fragment.activity.showLoading(false);
            fragment.activity.setBitmap(bitmap);
            fragment.activity.onBackPressed();
        });
    }
}
