/*
 * Hands a finished bitmap to the editor activity through setBitmap, then leaves the current screen
 * with onBackPressed, in that order.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

final class ApplyBitmapTask implements Runnable {
    final GlCaptureRunnable owner;

    final Bitmap bitmap;

    ApplyBitmapTask(GlCaptureRunnable owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        owner.fragment.activity.setBitmap(bitmap);
        owner.fragment.activity.onBackPressed();
    }
}
