/*
 * Started by GlEffectFragment's save through ThreadUtils.runOnWorker. Only the readback happens
 * off the UI thread; ApplyBitmapTask receives the bitmap.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

/**
 * Worker half of the light tool's save: reads the rendered image back and hands it to the UI
 * thread.
 */
final class GlCaptureRunnable implements Runnable {
    final GlEffectFragment fragment;

    GlCaptureRunnable(GlEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Bitmap bitmap = this.fragment.imageView.getRenderer().getBitmap();
        this.fragment.activity.runOnUiThread(new ApplyBitmapTask(this, bitmap));
    }
}
