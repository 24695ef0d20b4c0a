/*
 * Renders the sticker view into a bitmap at the size of the fragment's original bitmap. It then
 * passes the result to ShowBitmapRunnable on the UI thread.
 */
package com.prisario.photoeditor.photoeditor.tool;

final class ScaleBitmapRunnable implements Runnable {
    final TextEditFragment textEditFragment;

    ScaleBitmapRunnable(TextEditFragment textEditFragment) {
        this.textEditFragment = textEditFragment;
    }

    @Override
    public final void run() {
        // The scale is bitmap size over view size: a 2000 px wide bitmap in a 1000 px wide view
        // gives 2.0.
        float width = ((float) this.textEditFragment.bitmap.getWidth()) / ((float) this.textEditFragment.stickerView.getWidth());
        float height = ((float) this.textEditFragment.bitmap.getHeight()) / ((float) this.textEditFragment.stickerView.getHeight());
        this.textEditFragment.activity.runOnUiThread(new ShowBitmapRunnable(this, this.textEditFragment.stickerView.createBitmap(width, height, this.textEditFragment.bitmap.getHeight(), this.textEditFragment.bitmap.getWidth())));
    }
}
