/*
 * Finishes ScaleBitmapRunnable's work on the UI thread. It hides the loading indicator, stores the
 * rendered bitmap in the activity, then triggers back navigation.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

final class ShowBitmapRunnable implements Runnable {
    final Bitmap bitmap;
    final ScaleBitmapRunnable scaleBitmapRunnable;

    ShowBitmapRunnable(ScaleBitmapRunnable scaleBitmapRunnable, Bitmap bitmap) {
        this.scaleBitmapRunnable = scaleBitmapRunnable;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.scaleBitmapRunnable.textEditFragment.activity.showLoading(false);
        this.scaleBitmapRunnable.textEditFragment.activity.setBitmap(this.bitmap);
        // Back navigation comes last, after the new bitmap is already stored in the activity.
        this.scaleBitmapRunnable.textEditFragment.activity.onBackPressed();
    }
}
