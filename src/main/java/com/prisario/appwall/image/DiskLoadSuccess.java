/*
 * Runs on the main thread to hand the decoded bitmap to each waiting callback, then caches it
 * under the URL so later loads skip the disk.
 */
package com.prisario.appwall.image;

import android.graphics.Bitmap;

final class DiskLoadSuccess implements Runnable {

	final DiskLoadTask task;
	final Bitmap bitmap;
	
	DiskLoadSuccess(DiskLoadTask task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		for (BitmapLoadCallback callback : task.callbacks) {
			callback.showBitmap(task.url, bitmap);	
		}
		task.callbacks.clear();
		BitmapMemoryCache.put(task.url, bitmap);
	}
	
}
