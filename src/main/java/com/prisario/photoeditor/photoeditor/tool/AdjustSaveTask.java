/*
 * Worker-thread step of saving: reads the filtered bitmap from the preview's renderer and posts it
 * to the UI thread in an AdjustResultTask, which finishes the save.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

final class AdjustSaveTask implements Runnable {

    final AdjustFragment owner;

    AdjustSaveTask(AdjustFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Bitmap renderBitmap = this.owner.imageView.getRenderer().getBitmap();
        this.owner.activity.runOnUiThread(new AdjustResultTask(this, renderBitmap));
    }
}
