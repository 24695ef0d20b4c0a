/*
 * Renders one filter preview. It builds the filter for its list position, sets it on the holder's
 * renderer, reads back the filtered bitmap, then posts a SetBitmapTask so the image view is set on
 * the UI thread.
 */
package com.prisario.photoeditor.puzzle.editor;

import android.graphics.Bitmap;

import com.prisario.photoeditor.filter.factory.FilterFactory;
import com.prisario.photoeditor.filter.base.GPUFilter;

final class ThumbnailTask implements Runnable {
    final FilterViewHolder holder;
    final int position;

    ThumbnailTask(FilterViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void run() {
        GPUFilter filter = FilterFactory.createFilter(this.position, this.holder.popup.activity);
        this.holder.renderer.setFilter(filter);
        Bitmap bitmap = this.holder.renderer.getFilteredBitmap();
        this.holder.popup.activity.runOnUiThread(new SetBitmapTask(this, bitmap));
    }
}
