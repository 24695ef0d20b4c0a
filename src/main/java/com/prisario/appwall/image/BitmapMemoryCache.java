/*
 * Process-wide map from URL to softly referenced bitmaps, so the garbage collector may reclaim
 * them under memory pressure; both methods lock on the class.
 */
package com.prisario.appwall.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class BitmapMemoryCache {

	private final static Map<String, SoftReference<Bitmap>> cache;

	static {
		cache = new HashMap<String, SoftReference<Bitmap>>();
	}

	public static synchronized Bitmap get(String key) {
		SoftReference<Bitmap> reference = cache.get(key);
		if (reference != null) {
			final Bitmap bitmap = reference.get();
			// A cleared or recycled bitmap drops its entry and returns null, so the caller falls
			// back to disk.
			if (bitmap != null && !bitmap.isRecycled()) {
				return bitmap;
			}
			cache.remove(key);
		}
		return null;
	}

	public static void put(String key, final Bitmap bitmap) {
		synchronized (BitmapMemoryCache.class) {
			SoftReference<Bitmap> reference = new SoftReference<Bitmap>(bitmap);
			cache.put(key, reference);
		}
	}

}
