/*
 * One pending decode of a file for a URL, shared by every callback that asked for the same pair.
 * run executes on the disk executor, decodes, posts success or failure to the main thread, and
 * then removes itself from BitmapDiskLoader's task list.
 */
package com.prisario.appwall.image;

import android.graphics.Bitmap;

import com.lb.library.MainThreadHandler;

import java.util.ArrayList;
import java.util.List;

final class DiskLoadTask implements Runnable {
	
	final String url;
	final String path;
	final List<BitmapLoadCallback> callbacks; 
	
	public DiskLoadTask(String url, String path) {
		this.url = url;
		this.path = path;
		this.callbacks = new ArrayList<BitmapLoadCallback>();
	}
	
	public final void addCallback(BitmapLoadCallback callback) {
		synchronized (callbacks) {
			callbacks.add(callback);			
		}
	}
	
	public final void addCallbacks(List<BitmapLoadCallback> list) {
		synchronized (callbacks) {
			callbacks.addAll(list);	
		}
	}
	
	
	@Override
	public final void run() {
		Bitmap decodeBitmap = BitmapDiskLoader.decodeFile(url, path);
		if (decodeBitmap != null) {
			MainThreadHandler.getInstance().post(new DiskLoadSuccess(this, decodeBitmap));
		} else {
			MainThreadHandler.getInstance().post(new DiskLoadFailure(this));	
		}
		// Removing the task lets a later load for the same pair start a fresh decode.
		synchronized (BitmapDiskLoader.tasks) {
			BitmapDiskLoader.tasks.remove(this);
		}
	}
	
}
