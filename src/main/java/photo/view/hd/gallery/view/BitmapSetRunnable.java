/*
 * Defers a setDisplayBitmap call on an ImageViewTouchBase: it holds the view, bitmap and resetZoom
 * flag and passes them on unchanged when run.
 */
package photo.view.hd.gallery.view;

import photo.view.hd.gallery.tool.DisplayBitmap;

final class BitmapSetRunnable implements Runnable {
	
	final ImageViewTouchBase imageView;
	final DisplayBitmap bitmap;
	final boolean resetZoom;

	BitmapSetRunnable(ImageViewTouchBase imageView, DisplayBitmap bitmap, boolean resetZoom) {
		this.imageView = imageView;
		this.bitmap = bitmap;
		this.resetZoom = resetZoom;
	}

	@Override
	public final void run() {
		imageView.setDisplayBitmap(bitmap, resetZoom);
	}
}
