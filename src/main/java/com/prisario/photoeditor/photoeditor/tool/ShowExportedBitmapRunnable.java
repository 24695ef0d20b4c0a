/*
 * Finishes ExportBitmapRunnable's work on the UI thread. It hides the loading indicator, stores
 * the exported bitmap in the activity, then triggers back navigation.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

final class ShowExportedBitmapRunnable implements Runnable {
    final ExportBitmapRunnable exportBitmapRunnable;
    final Bitmap bitmap;

    ShowExportedBitmapRunnable(ExportBitmapRunnable exportBitmapRunnable, Bitmap bitmap) {
        this.exportBitmapRunnable = exportBitmapRunnable;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.exportBitmapRunnable.effectPanelFragment.activity.showLoading(false);
        this.exportBitmapRunnable.effectPanelFragment.activity.setBitmap(this.bitmap);
        // Navigating back happens only after setBitmap, so the activity holds the exported result
        // first.
        this.exportBitmapRunnable.effectPanelFragment.activity.onBackPressed();
    }
}
