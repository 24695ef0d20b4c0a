package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

final class FilterSaveTask2 implements Runnable {

    final FilterFragment2 owner;

    FilterSaveTask2(FilterFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Bitmap bitmap = this.owner.imageView.getRenderer().getBitmap();
        this.owner.activity.runOnUiThread(new FilterResultTask(this, bitmap));
    }
}
