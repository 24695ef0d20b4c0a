/*
 * Resizes an image view so its height follows the drawable's aspect ratio at the view's current
 * width. Nothing changes when there is no drawable or its intrinsic height is not positive.
 */
package com.prisario.appwall.gift.view;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

final class ImageSizeAdjuster implements Runnable {
	final ImageGiftView owner;
	final ImageView     imageView;

	ImageSizeAdjuster(ImageGiftView owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	public final void run() {
		Drawable drawable = imageView.getDrawable();
		if (drawable != null && drawable.getIntrinsicHeight() > 0) {
			// scale the height to the view's width, keeping the image's aspect ratio
			int width = imageView.getWidth();
			// For example, a 400x200 drawable in a 600-pixel-wide view gives 200 / 400 * 600 = 300
			// pixels.
			int height = (int) ((float) drawable.getIntrinsicHeight()
			        / (float) drawable.getIntrinsicWidth() * (float) width);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
			imageView.setLayoutParams(params);
		}
	}
}
