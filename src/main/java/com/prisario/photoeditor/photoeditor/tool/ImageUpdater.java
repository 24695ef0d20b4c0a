/*
 * Runnable that shows a finished bitmap in the thumbnail of the task's view holder; since it
 * touches a view, it belongs on the main thread.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

final class ImageUpdater implements Runnable {
    final FilterThumbnailTask task;
    final Bitmap bitmap;

    ImageUpdater(FilterThumbnailTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.task.holder.thumbnail.setImageBitmap(this.bitmap);
    }
}
