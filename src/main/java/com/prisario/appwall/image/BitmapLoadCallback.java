/*
 * Receives the stages of one image load, each result tagged with its URL.
 */
package com.prisario.appwall.image;

import android.graphics.Bitmap;

public interface BitmapLoadCallback {

	void setTag(String url);
	
	void showPlaceholder();

	void showFailed(String url);

	void showBitmap(String url, Bitmap bitmap);

}
