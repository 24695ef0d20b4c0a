/*
 * Binds a load to one ImageView held weakly, so a pending load does not keep a discarded view
 * alive. The URL is stored as a view tag, and results are applied only while their URL still
 * matches it, which keeps a reused view from showing an image requested for its earlier item.
 */
package com.prisario.appwall.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.prisario.adv.R;
import com.lb.library.ObjectUtil;

import java.lang.ref.WeakReference;

public final class ImageViewCallback implements BitmapLoadCallback {

	private WeakReference<ImageView> imageRef;
	private Drawable placeholder;

	public ImageViewCallback(ImageView imageView, Drawable placeholder) {
		this.imageRef = new WeakReference<ImageView>(imageView);
		this.placeholder = placeholder;
	}
	
	@Override
	public final void setTag(String url) {
		ImageView imageView = imageRef.get();
		if (imageView != null) {
			imageView.setTag(R.id.appwall_image_url, url);
		}
	}

	@Override
	public final void showPlaceholder() {
		ImageView imageView = imageRef.get();
		if (imageView != null) {
			imageView.setImageDrawable(placeholder);
		}
	}

	@Override
	public final void showFailed(String url) {
		ImageView imageView = imageRef.get();
		if (imageView != null && ObjectUtil.equals(url, imageView.getTag(R.id.appwall_image_url))) {
			imageView.setImageDrawable(placeholder);
			// Clearing the tag means later results for this URL no longer match.
			imageView.setTag(R.id.appwall_image_url, null);
		}
	}

	@Override
	public final void showBitmap(String url, Bitmap bitmap) {
		ImageView imageView = imageRef.get();
		if (imageView != null && ObjectUtil.equals(url, imageView.getTag(R.id.appwall_image_url))) {
			imageView.setImageBitmap(bitmap);
		}
	}

}
