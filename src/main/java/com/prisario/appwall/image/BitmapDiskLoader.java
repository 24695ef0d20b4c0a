/*
 * Decodes cached image files on the disk executor and merges requests: a second load for the same
 * URL and path while a task is pending adds its callbacks to that task instead of starting another
 * decode. The shared tasks list is guarded by synchronizing on the list itself, and DiskLoadTask
 * removes itself from it after posting its result.
 */
package com.prisario.appwall.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lb.library.Logger;
import com.lb.library.ObjectUtil;
import com.lb.library.thread.ThreadPools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class BitmapDiskLoader {

	private final static Executor executor = ThreadPools.diskExecutor();
	/**
	 * Package-private so DiskLoadTask can remove itself; every access here locks on the list.
	 */
	final static List<DiskLoadTask> tasks = new ArrayList<DiskLoadTask>();
	
	public static void load(BitmapLoadCallback callback, String url, String path) {
		DiskLoadTask task = findTask(url, path);
		if (task == null) {
			task = new DiskLoadTask(url, path);
			task.addCallback(callback);
			synchronized (tasks) {
				tasks.add(task);
			}
			// The callback is attached before the task is queued, so the task never starts with an
			// empty callback list.
			executor.execute(task);	
		} else {
			task.addCallback(callback);
		}
	}
	
	public static void loadList(List<BitmapLoadCallback> list, String url, String path) {
		DiskLoadTask task = findTask(url, path);
		if (task == null) {
			task = new DiskLoadTask(url, path);
			task.addCallbacks(list);
			synchronized (tasks) {
				tasks.add(task);
			}
			executor.execute(task);	
		} else {
			task.addCallbacks(list);
		}
	}
	
	private static DiskLoadTask findTask(String url, String path) {
		synchronized (tasks) {
			DiskLoadTask resultTask = null;
			for (DiskLoadTask task : tasks) {
				if (ObjectUtil.equals(path, task.path) && ObjectUtil.equals(url, task.url)) {
					resultTask = task;
					break;
				}
			}
			return resultTask;
		}
	}
	
	/**
	 * Returns null when decoding fails, throws or runs out of memory; DiskLoadTask treats null as
	 * failure.
	 */
	public static Bitmap decodeFile(String url, String path) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inDither = false;
		// URLs ending in .jpg decode as RGB_565, two bytes per pixel instead of four, since JPEG
		// has no alpha channel.
		options.inPreferredConfig = (url.endsWith(".jpg")) ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
		options.inMutable = false;
		try {
			bitmap = BitmapFactory.decodeFile(path, options);
		} catch (Exception e) {
			if (Logger.DEBUG) {
				Log.e("AppWallDiskLoader", e.getMessage());
			}
		} catch (OutOfMemoryError memoryError) {
			if (Logger.DEBUG) {
				Log.e("AppWallDiskLoader", memoryError.getMessage());
			}
		}
		return bitmap;		
	}
}
