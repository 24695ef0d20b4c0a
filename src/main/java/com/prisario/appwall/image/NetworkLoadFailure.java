/*
 * Runs on the main thread to tell each waiting callback that the download failed, then empties the
 * list.
 */
package com.prisario.appwall.image;

final class NetworkLoadFailure implements Runnable {

	final NetworkLoadTask task;
	
	NetworkLoadFailure(NetworkLoadTask task) {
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
