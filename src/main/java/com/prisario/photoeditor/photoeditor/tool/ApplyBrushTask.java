/*
 * Posted to the UI thread by LoadBrushTask, it installs the fragment's cached blur brush into the
 * draw view.
 */
package com.prisario.photoeditor.photoeditor.tool;

final class ApplyBrushTask implements Runnable {
    final LoadBrushTask task;

    ApplyBrushTask(LoadBrushTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.owner.paintView.setBrushBitmap(task.owner.cachedBrush);
    }
}
