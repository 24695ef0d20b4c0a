/*
 * Posted to the UI thread by RenderStickerTask, it hides the loading indicator that
 * StickerFragment showed on confirm, stores the rendered bitmap and then leaves the sticker
 * screen.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

final class ApplyStickerTask implements Runnable {
    final RenderStickerTask task;
    final Bitmap bitmap;

    ApplyStickerTask(RenderStickerTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        task.fragment.activity.showLoading(false);
        task.fragment.activity.setBitmap(bitmap);
        task.fragment.activity.onBackPressed();
    }
}
