/*
 * A zoomable image view that holds a list of CropOverlay objects and keeps each overlay's matrix
 * in step with the image matrix after layout, zoom and scroll. Touches are routed to the overlays
 * according to the hosting CropActivity's state, so the context must be a CropActivity. In multi
 * mode, touching or moving only chooses which overlay is showing, and lifting the finger makes
 * that overlay the activity's active one, disables the others and ends multi mode. Otherwise a
 * press picks the first overlay hit, each move drags it through moveHandle, and the release zooms
 * to it. keepInView and zoomToHighlight scroll and zoom so the chosen crop rectangle stays on
 * screen.
 */
package photo.view.hd.gallery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

import photo.view.hd.gallery.activity.CropActivity;

public class CropImageView extends ImageViewTouchBase {
	/**
	 * Raw list of CropOverlay. It is hit-tested and drawn in list order, so an earlier overlay
	 * wins when several contain the touch point.
	 */
	public ArrayList highlights;
	/**
	 * The overlay being dragged in single mode. It is set on a down that hits an overlay and
	 * cleared on every up.
	 */
	CropOverlay activeHighlight;
	/**
	 * The hit code from the down event, passed unchanged to moveHandle on each move of the same
	 * gesture.
	 */
	int hitMode;

	/**
	 * The last touch position. Each move passes only the delta since the previous event, then
	 * overwrites this.
	 */
	float downX;

	float downY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.highlights = new ArrayList();
		this.activeHighlight = null;
	}

	// Layout view.
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		super.onLayout(changed, left, top, right, bottom);

		// Without a bitmap the overlays are not re-synced to the new layout.
		if (bitmapDisplayed.getBitmap() == null) {
			return;
		}

		Iterator localIterator = this.highlights.iterator();

		while (localIterator.hasNext()) {
			CropOverlay cropOverlay = (CropOverlay) localIterator.next();

			cropOverlay.imageMatrix.set(getImageMatrix());
			cropOverlay.refreshDisplayRect();

			if (cropOverlay.showing) {
				zoomToHighlight(cropOverlay);
			}
		}
	}

	/**
	 * A zoom replaces the image matrix, so each overlay copies the whole matrix again rather than
	 * adjusting its own.
	 */
	@Override
	protected final void zoomTo(float scale, float x, float y) {

		super.zoomTo(scale, x, y);

		Iterator localIterator = this.highlights.iterator();

		while (localIterator.hasNext()) {
			CropOverlay cropOverlay = (CropOverlay) localIterator.next();
			cropOverlay.imageMatrix.set(getImageMatrix());
			cropOverlay.refreshDisplayRect();
		}
	}

	@Override
	protected final void scrollBy(float distanceX, float distanceY) {

		super.scrollBy(distanceX, distanceY);

		Iterator localIterator = this.highlights.iterator();

		while (localIterator.hasNext()) {
			CropOverlay cropOverlay = (CropOverlay) localIterator.next();
			// A scroll only adds the offset to each overlay's existing matrix instead of copying
			// the image matrix.
			cropOverlay.imageMatrix.postTranslate(distanceX, distanceY);
			cropOverlay.refreshDisplayRect();
		}
	}

	/**
	 * Hides every overlay and then shows the first one under the touch point, so at most one
	 * overlay is showing afterwards.
	 */
	private void updateSelection(MotionEvent event) {
		CropOverlay cropOverlay;
		Iterator localIterator2 = this.highlights.iterator();
		int k = 0;
		while (localIterator2.hasNext()) {
			cropOverlay = (CropOverlay) localIterator2.next();
			cropOverlay.showing = false;
			cropOverlay.refreshDisplayRect();
		}

		// Show the first overlay that the touch point hits (1 means no hit).
		while (k < highlights.size()) {
			cropOverlay = (CropOverlay) highlights.get(k);
			if (cropOverlay.hitTest(event.getX(), event.getY()) == 1) {
				k++;
				continue;
			}
			if (!cropOverlay.showing) {
				cropOverlay.showing = true;
				cropOverlay.refreshDisplayRect();
			}
			break;
		}
		invalidate();
	}

	/**
	 * While the activity is locked, false is returned and the gesture is not consumed by this
	 * view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getContext()返回请求开始此操作的activity
		CropActivity localCropActivity = (CropActivity) getContext();
		if (localCropActivity.locked) {
			return false;
		} else {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				if (localCropActivity.multiMode) {
					updateSelection(event);
				} else {
					// Single mode: the first overlay whose hitTest is not 1 becomes active. Code
					// 32 selects MOVE and any other hit code selects GROW.
					Iterator localIterator2 = this.highlights.iterator();

					while (localIterator2.hasNext()) {
						CropOverlay cropOverlay = (CropOverlay) localIterator2
								.next();
						int hitMode = cropOverlay.hitTest(event.getX(),
								event.getY());
						if (hitMode != 1) {
							this.hitMode = hitMode;
							this.activeHighlight = cropOverlay;
							this.downX = event.getX();
							this.downY = event.getY();
							this.activeHighlight
									.setMode(hitMode == 32 ? DragMode.MOVE
											: DragMode.GROW);
							break;
						}
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				if (localCropActivity.multiMode) {
					// The first showing overlay is chosen. Returning here also skips the
					// centerImage step below.
					for (int j = 0; j < this.highlights.size(); j++) {
						CropOverlay cropOverlay = (CropOverlay) this.highlights
								.get(j);
						if (!cropOverlay.showing) {
							continue;
						}
						localCropActivity.activeOverlay = cropOverlay;
						for (int i = 0; i < this.highlights.size(); i++) {
							if (i != j) {
								((CropOverlay) this.highlights.get(i)).disabled = true;
							}
						}
						zoomToHighlight(cropOverlay);
						((CropActivity) getContext()).multiMode = false;
						return true;
					}
				} else if (this.activeHighlight != null) {
					zoomToHighlight(this.activeHighlight);
					this.activeHighlight.setMode(DragMode.NONE);
				}
				// Also reached in multi mode when no overlay is showing.
				this.activeHighlight = null;
				break;

			case MotionEvent.ACTION_MOVE:
				if (localCropActivity.multiMode) {
					updateSelection(event);
				} else if (this.activeHighlight != null) {
					// Example: a down at (100,200) followed by a move to (110,195) calls
					// moveHandle(hitMode, 10, -5), and then (110,195) becomes the new reference
					// point.
					this.activeHighlight.moveHandle(this.hitMode, event.getX()
							- this.downX, event.getY() - this.downY);
					this.downX = event.getX();
					this.downY = event.getY();
					keepInView(this.activeHighlight);
				}
				break;
			}

			// After the gesture-specific handling, the image is recentered on every up, but on a
			// move only while the scale is exactly 1.
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				centerImage();
				break;
			case MotionEvent.ACTION_MOVE:
				if (getScale() == 1.0F) {
					centerImage();
				}
				break;
			}

			return true;
		}
	}

	/**
	 * Computes the scroll needed to bring the crop rectangle back inside the view, and the left
	 * and top edges take precedence. Example: with view edges 0..480 and a crop from -20 to 300,
	 * dx = 20. With a crop from 50 to 520, dx = 0, so dxRight = -40 is used.
	 */
	private void keepInView(CropOverlay cropOverlay) {
		int left = cropOverlay.cropRect.left;
		int right = cropOverlay.cropRect.right;
		int top = cropOverlay.cropRect.top;
		int bottom = cropOverlay.cropRect.bottom;
		int dx = Math.max(0, getLeft() - left);
		int dxRight = Math.min(0, getRight() - right);
		int dy = Math.max(0, getTop() - top);
		int dyBottom = Math.min(0, getBottom() - bottom);
		if (dx == 0)
			dx = dxRight;
		if (dy == 0)
			dy = dyBottom;
		if ((dx != 0) || (dy != 0))
			scrollByAndUpdate(dx, dy);
	}

	/**
	 * Target scale is 0.6 times the fit ratio times the current scale, never below 1. Example: a
	 * 1000x800 view, a 400x400 crop and scale 1 give min(2.5, 2) = 2, times 0.6 = 1.2. Since
	 * |1.2-1|/1.2 is about 0.17, which is above 0.1, the zoom animates toward the crop center
	 * mapped into view coordinates. keepInView runs in every case.
	 */
	private void zoomToHighlight(CropOverlay highlight) {
		Rect localRect = highlight.cropRect;
		float width = localRect.width();
		float height = localRect.height();
		float scale = Math.max(1.0F,
				0.6F * Math.min(getWidth() / width, getHeight() / height) * getScale());
		if (Math.abs(scale - getScale()) / scale > 0.1D) {
			float[] center = {
					highlight.cropBounds.centerX(),
					highlight.cropBounds.centerY() };
			getImageMatrix().mapPoints(center);
			zoomToAnimated(scale, center[0], center[1]);
		}
		keepInView(highlight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Overlays are drawn after the image so they appear on top, in list order.
		for (int i = 0; i < highlights.size(); ++i) {
			CropOverlay overlay = (CropOverlay)highlights.get(i);
			overlay.draw(canvas);
		}
	}

	public final void addHighlight(CropOverlay overlay) {
		highlights.add(overlay);
		invalidate();
	}
}
