/*
 * Posted to the UI thread by ThumbnailTask, it puts the filtered thumbnail into the holder's image
 * view.
 */
package com.prisario.photoeditor.puzzle.editor;

import android.graphics.Bitmap;

final class SetBitmapTask implements Runnable {
    final ThumbnailTask task;
    final Bitmap bitmap;

    SetBitmapTask(ThumbnailTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.task.holder.imageView.setImageBitmap(this.bitmap);
    }
}
