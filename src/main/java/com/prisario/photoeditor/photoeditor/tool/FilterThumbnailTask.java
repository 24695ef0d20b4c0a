/*
 * Worker-thread job started by FilterHolder.bind. It builds the filter for its position with
 * FilterFactory and renders the preview bitmap through the holder's own renderer.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

import com.prisario.photoeditor.filter.factory.FilterFactory;
import com.prisario.photoeditor.filter.base.GPUFilter;

final class FilterThumbnailTask implements Runnable {

    final int position;
    final FilterHolder holder;

    FilterThumbnailTask(FilterHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void run() {
        GPUFilter filter = FilterFactory.createFilter(position, this.holder.owner.activity);
        this.holder.renderer.setFilter(filter);
        Bitmap bitmap = this.holder.renderer.getBitmap();
        // The bitmap is handed back to the UI thread wrapped in an ImageUpdater instead of being
        // applied to the view from this worker thread.
        this.holder.owner.activity.runOnUiThread(new ImageUpdater(this, bitmap));
    }
}
