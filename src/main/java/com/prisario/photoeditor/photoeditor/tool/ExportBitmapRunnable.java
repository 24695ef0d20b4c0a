/*
 * Reads the rendered bitmap from the effect panel image view's renderer. It then hands the bitmap
 * to the UI thread through ShowExportedBitmapRunnable.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

final class ExportBitmapRunnable implements Runnable {
    final EffectPanelFragment effectPanelFragment;

    ExportBitmapRunnable(EffectPanelFragment effectPanelFragment) {
        this.effectPanelFragment = effectPanelFragment;
    }

    @Override
    public final void run() {
        Bitmap bitmap = this.effectPanelFragment.imageView.getRenderer().getBitmap();
        this.effectPanelFragment.activity.runOnUiThread(new ShowExportedBitmapRunnable(this, bitmap));
    }
}
