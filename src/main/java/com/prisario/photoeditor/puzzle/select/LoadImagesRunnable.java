/*
 * Starts a LoadImagesTask for the activity's image panel on a newly created cached thread pool,
 * then hides the activity's bucket panel.
 */
package com.prisario.photoeditor.puzzle.select;

import java.util.concurrent.Executors;

final class LoadImagesRunnable implements Runnable {
    final PuzzleSelectActivity activity;


    LoadImagesRunnable(PuzzleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new LoadImagesTask(this.activity.imagePanel).executeOnExecutor(Executors.newCachedThreadPool());
        this.activity.bucketPanel.hide();
    }
}
