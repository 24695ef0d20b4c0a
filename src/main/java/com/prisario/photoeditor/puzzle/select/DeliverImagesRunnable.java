/*
 * Hands a list of image paths to the selection panel. FilterVideosRunnable posts it with
 * runOnUiThread, so the panel and its RecyclerView are updated on the UI thread.
 */
package com.prisario.photoeditor.puzzle.select;

import java.util.List;

final class DeliverImagesRunnable implements Runnable {
    final FilterVideosRunnable parent;
    final List images;


    DeliverImagesRunnable(FilterVideosRunnable parent, List images) {
        this.parent = parent;
        this.images = images;
    }

    @Override
    public final void run() {
        this.parent.activity.getSelectPanel().addImagePaths(this.images);
    }
}
