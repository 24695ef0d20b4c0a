/*
 * Resolves an image URL for an ImageView through three tiers: the in-memory soft cache, a decoded
 * local file, then a download into that file. The view's URL tag is set first, so results that
 * arrive later for a URL the view no longer shows are dropped by ImageViewCallback. preload only
 * fetches the file to disk and registers no callback.
 */
package com.prisario.appwall.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.util.Log;
import android.widget.ImageView;

import com.prisario.adv.R;
import com.prisario.appwall.util.AppWallLog;
import com.lb.library.FileUtil;
import com.lb.library.Logger;

public final class AppWallBitmapLoader {

	public static void load(ImageView imageView, String url) {
		loadWithPlaceholder(imageView, url, AppCompatResources.getDrawable(imageView.getContext(), R.drawable.appwall_default_image));
	}

	public static void loadWithPlaceholder(ImageView imageView, String url, Drawable placeholder) {
		BitmapLoadCallback callback = new ImageViewCallback(imageView, placeholder);
		callback.setTag(url);

		// A null URL skips every lookup and reports failure at once.
		if (url == null) {
			callback.showFailed(url);
			return;
		}

		Bitmap bitmap = BitmapMemoryCache.get(url);
		if (bitmap != null) {
			callback.showBitmap(url, bitmap);
		} else {
			// The placeholder stays until the disk or network task posts its result on the main
			// thread.
			callback.showPlaceholder();

			String path = AppWallLog.getLocalPath(url);
			if (FileUtil.isFileExists(path)) {
				BitmapDiskLoader.load(callback, url, path);
			} else {
                BitmapDownloader.download(callback, url, path);
			}
		}
	}

	public static void preload(String url) {
		if (Logger.DEBUG) {
			Log.v("AppWallBitmapLoader", "url:" + url);
		}
		String path = AppWallLog.getLocalPath(url);
		if (!FileUtil.isFileExists(path)) {
			BitmapDownloader.download(null, url, path);
		}
	}

}
