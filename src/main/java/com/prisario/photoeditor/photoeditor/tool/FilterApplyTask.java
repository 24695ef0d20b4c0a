/*
 * Finishes a filter save on the UI thread: it hides loading, gives the captured bitmap to the
 * activity, and closes the tool with a back press.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

final class FilterApplyTask implements Runnable {
	final FilterSaveTask task;
	final Bitmap bitmap;

	FilterApplyTask(FilterSaveTask task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	public final void run() {
		task.fragment.activity.showLoading(false);
		task.fragment.activity.setBitmap(this.bitmap);
		task.fragment.activity.onBackPressed();
	}
}
