package photo.view.hd.gallery.view;

import photo.view.hd.gallery.tool.DisplayBitmap;

/**
 * Applies a bitmap to the image view on whatever thread runs this runnable.
 */
final class BitmapSetRunnable implements Runnable {
	
	final ImageViewTouchBase imageView;
	final DisplayBitmap DisplayBitmap;
	final boolean animate;

	BitmapSetRunnable(ImageViewTouchBase imageView, DisplayBitmap DisplayBitmap, boolean animate) {
		this.imageView = imageView;
		this.DisplayBitmap = DisplayBitmap;
		this.animate = animate;
	}

	@Override
	public final void run() {
		imageView.setDisplayBitmap(DisplayBitmap, animate);
	}
}
