/*
 * Zooms linearly over 300 ms. Each run takes the time since startTime, capped at 300, calls zoomTo
 * with startValue + rate * elapsed, and reposts itself until the cap is reached. Start 1 and rate
 * 0.002 end at 1.6.
 */
package photo.view.hd.gallery.view;

final class ZoomAnimationRunnable implements Runnable {
	
	final ImageViewTouchBase imageView;
	final float durationMs;
	final long startTime;
	final float startValue;
	final float rate;
	final float centerX;
	final float centerY;

	ZoomAnimationRunnable(ImageViewTouchBase imageView, long startTime, float startValue, float rate, float centerX, float centerY) {
		this.imageView = imageView;
		this.durationMs = 300.0F;
		this.startTime = startTime;
		this.startValue = startValue;
		this.rate = rate;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	public final void run() {
		long now = System.currentTimeMillis();
		float currentMs = Math.min(durationMs, now - startTime);
		float target = startValue + (rate * currentMs);
		imageView.zoomTo(target, centerX, centerY);
		if (currentMs < durationMs) {
			imageView.handler.post(this);
		}
	}
}
