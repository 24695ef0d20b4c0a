/*
 * Last, UI-thread step of saving adjustments. AdjustSaveTask creates it with the rendered bitmap;
 * it clears the loading state, stores the bitmap in the activity and goes back.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

final class AdjustResultTask implements Runnable {

    final Bitmap bitmap;
    final AdjustSaveTask task;

    AdjustResultTask(AdjustSaveTask adjustSaveTask, Bitmap bitmap) {
        this.task = adjustSaveTask;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.task.owner.activity.showLoading(false);
        this.task.owner.activity.setBitmap(this.bitmap);
        this.task.owner.activity.onBackPressed();
    }
}
