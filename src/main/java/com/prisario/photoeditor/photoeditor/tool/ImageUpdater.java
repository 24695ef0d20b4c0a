package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

/**
 * Shows a finished thumbnail in the task holder's image view; run it on the main thread.
 */
final class ImageUpdater implements Runnable {
    final FilterThumbnailTask holder;
    final Bitmap bitmap;

    ImageUpdater(FilterThumbnailTask task, Bitmap bitmap) {
        this.holder = task;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.holder.holder.thumbnail.setImageBitmap(this.bitmap);
    }
}
