package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

final class FilterResultTask implements Runnable {

    final FilterSaveTask2 task;
    final Bitmap bitmap;

    FilterResultTask(FilterSaveTask2 filterSaveTask2, Bitmap bitmap) {
        this.task = filterSaveTask2;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.task.owner.activity.showLoading(false);
        this.task.owner.activity.setBitmap(this.bitmap);
        this.task.owner.activity.onBackPressed();
    }
}
