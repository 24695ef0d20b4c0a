package com.prisario.appwall.image;

import android.util.Log;

import com.lb.library.FileUtil;
import com.lb.library.IOUtils;
import com.lb.library.Logger;
import com.lb.library.ObjectUtil;
import com.lb.library.thread.ThreadPools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Downloads images to files on the network executor. The tasks list deduplicates in-flight
 * downloads by url and path.
 */
public final class BitmapDownloader {

	private final static Executor executor = ThreadPools.networkExecutor();
	final static List<NetworkLoadTask> tasks = new ArrayList<NetworkLoadTask>();
	
	/**
	 * callback may be null, as for preload; the download still runs with no one notified directly.
	 */
	public static void download(BitmapLoadCallback callback, String url, String path) {
		NetworkLoadTask task = findTask(url, path);
		if (task == null) {
			task = new NetworkLoadTask(url, path);
			if (null != callback) {
				task.addCallback(callback);
			}
			synchronized (tasks) {
				tasks.add(task);
			}
			executor.execute(task);
		} else {
			if (callback != null) {
				task.addCallback(callback);
			}
		}
	}
	
	private static NetworkLoadTask findTask(String url, String path) {
		synchronized (tasks) {
			NetworkLoadTask resultTask = null;
			for (NetworkLoadTask task : tasks) {
				if (ObjectUtil.equals(path, task.path) && ObjectUtil.equals(url, task.url)) {
					resultTask = task;
					break;
				}
			}
			return resultTask;
		}
	}

	/**
	 * Writes into path + ".temp" and renames it to path, returning the rename result; a reply other
	 * than 200 or 206 returns false. An existing temp file is resumed: with 5000 bytes on disk the
	 * request asks "bytes=5000-", and on 206 the body is written from offset 5000 (on 200 from the
	 * start). A new file asks "bytes=0-".
	 */
	public static boolean downloadToFile(String url, String path) {
		File finalFile = new File(path);
		File tempFile = new File(path + ".temp");
        FileUtil.createFile(tempFile.getAbsolutePath(), false);
        
		long downloadedLength = tempFile.length();
		HttpURLConnection httpURLConnection = null;
		InputStream inputStream = null;
		RandomAccessFile randomAccessFile = null;
		try {
			URL httpUrl = new URL(url);
			httpURLConnection = (HttpURLConnection) httpUrl.openConnection();
			httpURLConnection.setRequestMethod("GET");
			// Only the connect timeout is set, at 15 seconds.
			httpURLConnection.setConnectTimeout(15000);
			httpURLConnection.setRequestProperty("range", "bytes=" + downloadedLength + "-");
			httpURLConnection.connect();

			int responseCode = httpURLConnection.getResponseCode();
			if (Logger.DEBUG) {
				Log.i("AppWallBitmapDownloader", "httpUrl:" + url);
				Log.i("AppWallBitmapDownloader", "tempFile:" + downloadedLength);
				Log.i("AppWallBitmapDownloader", "responseCode:" + responseCode);
			}

			// 206: the server resumes from the already downloaded length; 200: it ignored the range
			// and sends the whole file, written from the start
			if (responseCode == 200) {
				downloadedLength = 0;
			}
			if (responseCode == 206 || responseCode == 200) {
				randomAccessFile = new RandomAccessFile(tempFile, "rw");
				randomAccessFile.setLength(downloadedLength);
				randomAccessFile.seek(downloadedLength);
				inputStream = httpURLConnection.getInputStream();
				copyStream(inputStream, randomAccessFile);
				return tempFile.renameTo(finalFile);
			}
			// Any other reply is no image: the temp file stays for a later resume.
			return false;
		} catch (IOException e) {
			if (Logger.DEBUG) {
				Log.e("AppWallBitmapDownloader", e.getMessage());
			}
			return false;
		} finally {
			IOUtils.closeQuietly(inputStream);
			IOUtils.closeQuietly(randomAccessFile);
			if (httpURLConnection != null) {
				try {
					httpURLConnection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Copies in 2048-byte chunks until read returns -1.
	 */
	private static void copyStream(InputStream source, RandomAccessFile destination) throws IOException {
		byte[] buffer = new byte[2048];
		int length;
		while ((length = source.read(buffer)) != -1) {
			destination.write(buffer, 0, length);
		}
	}

}
