/*
 * Runs on a worker thread. It scales the sticker layer from the view's on-screen size to the
 * photo's pixel size, renders it into a bitmap, and posts ApplyStickerTask with that bitmap to the
 * UI thread.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

final class RenderStickerTask implements Runnable {
    final StickerFragment fragment;

    RenderStickerTask(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // For example, a 2000 px wide photo in a 1000 px wide view gives scaleX 2.
        float scaleX = fragment.photoBitmap.getWidth() / (float) fragment.stickerView.getWidth();
        float scaleY = fragment.photoBitmap.getHeight() / (float) fragment.stickerView.getHeight();
        Bitmap bitmap = fragment.stickerView.createBitmap(scaleX, scaleY, fragment.photoBitmap.getHeight(), fragment.photoBitmap.getWidth());
        fragment.activity.runOnUiThread(new ApplyStickerTask(this, bitmap));
    }
}
