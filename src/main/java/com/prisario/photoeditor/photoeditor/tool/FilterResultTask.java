/*
 * Runs on the UI thread with the bitmap rendered by EmotionSaveTask: clears the loading state,
 * hands the bitmap to the activity, then leaves the tool through back handling.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

final class FilterResultTask implements Runnable {

    final EmotionSaveTask task;
    final Bitmap bitmap;

    FilterResultTask(EmotionSaveTask saveTask, Bitmap bitmap) {
        this.task = saveTask;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.task.owner.activity.showLoading(false);
        this.task.owner.activity.setBitmap(this.bitmap);
        this.task.owner.activity.onBackPressed();
    }
}
