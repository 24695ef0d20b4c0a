/*
 * Runs on a worker thread. The first time, it blurs the draw view's bitmap into a brush and caches
 * it on the fragment. It then posts ApplyBrushTask to the UI thread to install that brush.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

import com.prisario.photoeditor.model.ImageUtils;
import com.prisario.photoeditor.photoeditor.view.paint.BrushBitmap;

final class LoadBrushTask implements Runnable {
    final BrushFragment owner;

    LoadBrushTask(BrushFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Once cachedBrush is set, later blur taps skip the blur and only post the install.
        if (owner.cachedBrush == null) {
            owner.paintView.setBrushStyle(owner.drawHandler);
            Bitmap blurBitmap = ImageUtils.blurBitmap(owner.activity, owner.paintView.getBitmap());
            owner.cachedBrush = new BrushBitmap(blurBitmap);
        }
        owner.activity.runOnUiThread(new ApplyBrushTask(this));
    }
}
