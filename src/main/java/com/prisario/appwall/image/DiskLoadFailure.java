/*
 * Runs on the main thread to report a failed decode to every waiting callback, then empties the
 * list.
 */
package com.prisario.appwall.image;

final class DiskLoadFailure implements Runnable {

	final DiskLoadTask task;
	
	DiskLoadFailure(DiskLoadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		for (BitmapLoadCallback callback : task.callbacks) {
			callback.showFailed(task.url);	
		}
		task.callbacks.clear();
	}
	
}
