/*
 * One pending download of a URL into a path, shared by every callback for that pair; run executes
 * on the network executor, posts success or failure to the main thread, then leaves
 * BitmapDownloader's task list.
 */
package com.prisario.appwall.image;

import com.lb.library.MainThreadHandler;

import java.util.ArrayList;
import java.util.List;

final class NetworkLoadTask implements Runnable {

	final String url;
	final String path;
	final List<BitmapLoadCallback> callbacks; 
	
	public NetworkLoadTask(String url, String path) {
		this.url = url;
		this.path = path;
		this.callbacks = new ArrayList<BitmapLoadCallback>();
	}
	
	public final void addCallback(BitmapLoadCallback callback) {
		synchronized (callbacks) {
			callbacks.add(callback);			
		}
	}
	
	@Override
	public final void run() {
		if (BitmapDownloader.downloadToFile(url, path)) {
			MainThreadHandler.getInstance().post(new NetworkLoadSuccess(this));
		} else {
			MainThreadHandler.getInstance().post(new NetworkLoadFailure(this));	
		}
		synchronized (BitmapDownloader.tasks) {
			BitmapDownloader.tasks.remove(this);
		}
	}
	
}
