/*
 * Captures the filtered image from the fragment's GPU renderer, then posts FilterApplyTask with
 * that bitmap to the activity's UI thread.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Bitmap;

final class FilterSaveTask implements Runnable {
	final FilterFragment fragment;

	FilterSaveTask(FilterFragment fragment) {
		this.fragment = fragment;
	}

	public final void run() {
		Bitmap bitmap = fragment.gpuView.getRenderer().captureBitmap();
		fragment.activity.runOnUiThread(new FilterApplyTask(this, bitmap));
	}
}
