/*
 * Draws and edits a crop frame over an image. The frame is kept in image coordinates in cropBounds
 * and mapped through a copied image matrix to the display rectangle cropRect, which is used for
 * drawing and touch tests. setup must run first: it stores the matrix, the bounds, the image
 * limits, the shape and the handle drawables. hitTest turns a touch point into edge flags, and
 * moveHandle takes those flags with a drag delta, converts it to image units, clamps the frame to
 * the image and redraws. show switches draw from a plain black outline to the dimmed, coloured
 * frame.
 */
package photo.view.hd.gallery.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import photo.view.hd.gallery.R;

public final class CropOverlay {

	/**
	 * Extra pixels around the redraw area after a move, and the base of the minimum frame size
	 * 10*3-5 = 25 units.
	 */
	private static final int HANDLE_WIDTH = 10;
	/**
	 * Distance in display pixels within which a touch counts as being on an edge or on the circle
	 * outline.
	 */
	private static final float HIT_TOLERANCE = 20F;
	/**
	 * False until show(); while false, draw only outlines cropRect in black.
	 */
	boolean showing;
	View view;
	Matrix imageMatrix;
	/**
	 * When true, draw paints nothing.
	 */
	boolean disabled;
	Rect cropRect;// 记录裁剪区域(显示坐标)
    RectF cropBounds;//记录裁剪区域
	private RectF limitRect;//记录整幅照片的区域（设置裁剪区域的左右上下边界）用来检查裁剪框大小移动是否超过图片边界
	private float aspectRatio;//记录裁剪区域长宽比
	/**
	 * Only DragMode.HANDLES makes draw paint the handles; setup resets the mode to NONE.
	 */
	private int mode = DragMode.NONE;
	private Drawable widthHandle;
	private Drawable heightHandle;
	private Drawable autoCropIcon;
	/**
	 * When set, width and height changes stay tied by aspectRatio; setup forces it on for circles.
	 */
	private boolean fixedAspect = false;
	private boolean circle = false;
	private final Paint insidePaint = new Paint();
	private final Paint outsidePaint = new Paint();
	private final Paint borderPaint = new Paint();

	public CropOverlay(View viewToDrawOn) {
		view = viewToDrawOn;
	}

	public final void show() {
		showing = true;
	}

	protected final void draw(Canvas canvas) {
		if (disabled) {
			return;
		}

		// This save pairs with the restore after the shade fill, so the clip set below affects
		// only the dimming, not the border or the handles.
		canvas.save();

		Path path = new Path();

		if (!showing) {// 该布尔类型表示该处于对图像未进行裁剪状态，在调用show()方法时，表示进入可裁剪状态
			borderPaint.setColor(0xFF000000);
			canvas.drawRect(cropRect, borderPaint);
			return;
		}

		Rect rect = new Rect();// 视图的绘制区域
        view.getDrawingRect(rect);

		// The circle is centred in cropRect with a radius of half its width, because testWid is
		// always 0: a 200x240 rect at (0,0) gives centre (100,120) and radius 100.
		if (circle) {
			float stDev = cropRect.width() / 2f;
			float testWid = cropRect.width() - 2 * stDev;
			float testHgt = cropRect.height() - 2 * stDev;
			float xMid = cropRect.left + stDev + testWid / 2f;
			float yMid = cropRect.top + stDev + testHgt / 2f;
			path.addCircle(xMid, yMid, stDev, Path.Direction.CW);
			borderPaint.setColor(0xFFEF04D6);
		} else {
			path.addRect(new RectF(cropRect), Path.Direction.CW);
			borderPaint.setColor(0xFFFF8A00);
		}
		canvas.clipPath(path, Region.Op.DIFFERENCE);// 即设置保存裁剪区域以外区域
		canvas.drawRect(rect, showing ? insidePaint : outsidePaint);// 绘制整幅图像的
																// 暗阴影
		canvas.restore();

		canvas.drawPath(path, borderPaint);// 绘制裁剪区域边框
		
        if (mode == DragMode.HANDLES) {
			if (circle) {
				// The autocrop icon is centred on the circle 45 degrees up and right of its
				// centre: for radius 100, halfWidth = round(0.7071*100) = 71.
				int width = autoCropIcon.getIntrinsicWidth();
				int height = autoCropIcon.getIntrinsicHeight();

                int halfWidth = (int) Math.round(Math.cos(Math.PI / 4)
						* (cropRect.width() / 2.0));
				int center = cropRect.left + (cropRect.width() / 2);
				int left = center + halfWidth - (width / 2);

				center = cropRect.top + (cropRect.height() / 2);
				int top = center - halfWidth - (height / 2);

				autoCropIcon.setBounds(left, top, left + autoCropIcon
						.getIntrinsicWidth(), top + autoCropIcon
						.getIntrinsicHeight());
				autoCropIcon.draw(canvas);
			} else {
				// Width handles are centred on the left and right edges at mid height, and height
				// handles on the top and bottom edges at mid width, each spanning half its
				// intrinsic size on either side.
				int left = cropRect.left + 1;
				int right = cropRect.right + 1;
				int top = cropRect.top + 4;
				int bottom = cropRect.bottom + 3;

                int widthPadding = widthHandle.getIntrinsicWidth() / 2;
				int widthHeight = widthHandle.getIntrinsicHeight() / 2;
				int heightHeight = heightHandle.getIntrinsicHeight() / 2;
				int heightWidth = heightHandle.getIntrinsicWidth() / 2;

				int ltwh = cropRect.top
						+ ((cropRect.bottom - cropRect.top) / 2);
				int retwh = cropRect.left
						+ ((cropRect.right - cropRect.left) / 2);
				widthHandle.setBounds(left - widthPadding, ltwh - widthHeight,
						left + widthPadding, ltwh + widthHeight);
				widthHandle.draw(canvas);
				widthHandle.setBounds(right - widthPadding, ltwh - widthHeight,
						right + widthPadding, ltwh + widthHeight);
				widthHandle.draw(canvas);

				heightHandle.setBounds(retwh - heightWidth, top - heightHeight,
						retwh + heightWidth, top + heightHeight);
				heightHandle.draw(canvas);
				heightHandle.setBounds(retwh - heightWidth, bottom
						- heightHeight, retwh + heightWidth, bottom
						+ heightHeight);
				heightHandle.draw(canvas);
			}
		}
	}

	/**
	 * Redraws only when the mode actually changes.
	 */
	public final void setMode(int mode) {
		if (mode != this.mode) {
			this.mode = mode;
			view.invalidate();
		}
	}

	/**
	 * Returns the bit values that moveHandle reads. For a rectangle the edge bits are ORed onto 1,
	 * so a corner reports two edges: near the top-left corner the result is 1|2|8 = 11, and inside
	 * away from all edges it is 32. It tests a freshly mapped display rect, not the cached
	 * cropRect.
	 */
	public final int hitTest(float x, float y) {
		final int left = 2;
		final int right = 4;
        final int top = 8;
		final int bottom = 16;
		final int center = 32;
		final int none = 1;

		Rect displayRect = computeDisplayRect();

		// A circle reports at most one edge. When the distance from the centre is within 20 px of
		// the radius, the edge on the dominant axis is returned: dx=-5, dy=-98 with radius 100
		// gives top. Nearer the centre gives 32, farther out gives 1.
		if (circle) {
			float distX = x - displayRect.centerX();
			float distY = y - displayRect.centerY();
			int distance = (int) Math.sqrt(distX * distX + distY * distY);

			int radius = cropRect.width() / 2;
			int delta = distance - radius;
			if (Math.abs(delta) <= HIT_TOLERANCE) {
				if (Math.abs(distY) > Math.abs(distX)) {
					if (distY < 0) {
						return top;
					}
					return bottom;
				} else {
					if (distX < 0) {
						return left;
					}
					return right;
				}
			}
			if (distance < radius) {
				return center;
			}
			return none;
		}

		// The edge bands reach 20 px past the frame on the other axis, so corner touches slightly
		// outside still hit.
		boolean verticalCheck = (y >= displayRect.top - HIT_TOLERANCE && y < displayRect.bottom
				+ HIT_TOLERANCE);
		boolean horizCheck = (x >= displayRect.left - HIT_TOLERANCE && x < displayRect.right
				+ HIT_TOLERANCE);

		int retVal = none;

		if ((Math.abs(displayRect.left - x) < HIT_TOLERANCE) && verticalCheck) {
			retVal |= left;
		}

		if ((Math.abs(displayRect.right - x) < HIT_TOLERANCE) && verticalCheck) {
			retVal |= right;
		}

		if ((Math.abs(displayRect.top - y) < HIT_TOLERANCE) && horizCheck) {
			retVal |= top;
		}

		if ((Math.abs(displayRect.bottom - y) < HIT_TOLERANCE) && horizCheck) {
			retVal |= bottom;
		}

        // Inside counts only when no edge matched.
        if (retVal == none && displayRect.contains((int) x, (int) y)) {
            retVal = center;
        }

		return retVal;
	}

	// handle为hitTest()的结果：1未命中，32移动整个裁剪框，其余为各边的位标志
	final void moveHandle(int handle, float deltaX, float deltaY) {
		// The current display rect gives the screen-to-image scale: with cropBounds 1000 wide
		// shown 250 px wide, a 10 px drag becomes 40 image units.
		Rect displayRect = computeDisplayRect();
		if (handle == 1) {
			return;
		}

		if (handle == 32) {
			deltaX = deltaX * (cropBounds.width() / displayRect.width());
            deltaY = deltaY * (cropBounds.height() / displayRect.height());

			// Invalidate a couple extra pixels to make sure we catch the
			// edges also
			Rect invalidateRect = new Rect(cropRect);// cropRect此时应该未进行刷新，此处记录是为后面进行刷新保存信息

			// After the offset, the first shift pushes the frame right or down back onto limitRect
			// and the second pushes it left or up. If the frame is larger than limitRect, the
			// second shift wins.
			cropBounds.offset(deltaX, deltaY);
			cropBounds.offset(
					Math.max(0, limitRect.left - cropBounds.left),
					Math.max(0, limitRect.top - cropBounds.top));

			cropBounds.offset(Math.min(0, limitRect.right
					- cropBounds.right), Math.min(0, limitRect.bottom
					- cropBounds.bottom));

			cropRect = computeDisplayRect();// 更新cropRect

			// The union of the old and new display rects, grown by HANDLE_WIDTH on each side, is
			// the area redrawn.
			invalidateRect.union(cropRect);
			invalidateRect.inset(-HANDLE_WIDTH,
					-HANDLE_WIDTH);
			view.invalidate(invalidateRect);

			return;
		}

		// widthCap is true when neither the left nor the right bit is set, so a pure top or bottom
		// drag leaves the width unchanged; heightCap works the same way for height.
		boolean widthCap = (handle & (2 | 4)) == 0;
		boolean heightCap = (handle & (8 | 16)) == 0;

        float changeWidth = widthCap ? 0 : deltaX;
		float changeHeight = heightCap ? 0 : deltaY;
        changeWidth = changeWidth * (cropBounds.width() / displayRect.width());// 矫正齐准横向或纵向裁剪区域拖动量为相对实际bitmap变化量
        changeHeight = changeHeight * (cropBounds.height() / displayRect.height());// 矫正

        // Left and top drags are negated so that moving an edge outward counts as positive growth.
        // Because inset below grows both sides, dragging the right edge 10 units widens the frame
        // by 20 around a fixed centre.
        changeWidth *= (handle & 2) != 0 ? -1 : 1;
        changeHeight *= (handle & 8) != 0 ? -1 : 1;

		// With a fixed ratio, the non-zero change drives the other one, and width wins when both
		// are non-zero.
		if (circle || fixedAspect) {
			if (changeWidth != 0) {// 根据改变量的大小判断改哪个数据以达到移动时的瞄点
				changeHeight = changeWidth / aspectRatio;
			} else if (changeHeight != 0) {
				changeWidth = changeHeight * aspectRatio;
			}
		}

        RectF tempRect = new RectF(cropBounds);

		// Growth is cut so the frame becomes exactly as wide as limitRect: width 900, limit 1000
		// and change 80 give 900+160 > 1000, so the change becomes 50.
		if (changeWidth > 0
				&& tempRect.width() + 2 * changeWidth > limitRect.right
						- limitRect.left) {// 如果changeWidth变化后过大，超出照片边界，则调整，固定裁剪区域中心点
			changeWidth = ((limitRect.right - limitRect.left) - tempRect.width()) / 2;
			if (fixedAspect || circle) {
				changeHeight = changeWidth / aspectRatio;
			}
		}

		if (changeHeight > 0
				&& tempRect.height() + 2 * changeHeight > limitRect.bottom
						- limitRect.top) {
			changeHeight = ((limitRect.bottom - limitRect.top) - tempRect.height()) / 2;
			if (fixedAspect || circle) {
				changeWidth = changeHeight * aspectRatio;
			}
		}

		tempRect.inset(-changeWidth, -changeHeight);

        // MIN_DIMENSION is 10*3-5 = 25 image units. A narrower result is widened about its centre
        // to 25, and with a fixed ratio the height minimum becomes 25/aspectRatio.
        final float MIN_DIMENSION = HANDLE_WIDTH * 3 - 5;
        if (tempRect.width() < MIN_DIMENSION) {
			tempRect
					.inset(-(MIN_DIMENSION - tempRect.width()) / 2f, 0);
		}

        if (fixedAspect || circle) {
			if (MIN_DIMENSION / aspectRatio > tempRect.height()) {
				tempRect.inset(0, -(MIN_DIMENSION / aspectRatio - tempRect
						.height()) / 2f);
			}
		} else {
			if (tempRect.height() < MIN_DIMENSION) {
				tempRect.inset(0, -(MIN_DIMENSION - tempRect.height()) / 2f);
			}
		}

		// The frame is shifted back inside limitRect, not shrunk, and only one side per axis is
		// corrected.
		if (tempRect.left < limitRect.left) {
			tempRect.offset(limitRect.left - tempRect.left, 0);
		} else if (tempRect.right > limitRect.right) {
			tempRect.offset(-(tempRect.right - limitRect.right), 0);
		}

		if (tempRect.top < limitRect.top) {
			tempRect.offset(0, limitRect.top - tempRect.top);
		} else if (tempRect.bottom > limitRect.bottom) {
			tempRect.offset(0, -(tempRect.bottom - limitRect.bottom));
		}

		// cropBounds is the RectF passed to setup, so this updates the caller's object in place;
		// the cached display rect then follows it.
		cropBounds.set(tempRect);
		cropRect = computeDisplayRect();
		view.invalidate();
	}

	/**
	 * Returns the frame in image coordinates with each edge truncated toward zero, so a left edge
	 * of 10.9 becomes 10.
	 */
	public final Rect getCropRect() {
		return new Rect((int) cropBounds.left, (int) cropBounds.top,
                (int) cropBounds.right, (int) cropBounds.bottom);
	}

	/**
	 * Maps the image-space cropBounds through the copied matrix and rounds each edge to the
	 * nearest pixel.
	 */
	private Rect computeDisplayRect() {
        RectF r = new RectF(cropBounds.left, cropBounds.top, cropBounds.right, cropBounds.bottom);
		imageMatrix.mapRect(r);
		return new Rect(
				Math.round(r.left), Math.round(r.top),
				Math.round(r.right), Math.round(r.bottom));
	}

	/**
	 * draw uses the cached cropRect, so call this after cropBounds or imageMatrix change outside
	 * moveHandle.
	 */
	public final void refreshDisplayRect() {
		cropRect = computeDisplayRect();
	}

	/**
	 * A circle forces fixedAspect. The matrix and the image rect are copied, but the cropRect
	 * argument itself is stored, so later edits land in the caller's object. aspectRatio is fixed
	 * from the initial frame, so 400x300 gives 1.333. Handle drawables are loaded here, so draw in
	 * HANDLES mode needs setup to have run first.
	 */
	public final void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle,
                            boolean fixedAspect) {
		// 裁剪框预初始化设置
		if (circle) {
			fixedAspect = true;
		}

		imageMatrix = new Matrix(m);
		this.cropBounds = cropRect;
		limitRect = new RectF(imageRect);
		this.fixedAspect = fixedAspect;
		this.circle = circle;
        aspectRatio = this.cropBounds.width() / this.cropBounds.height();
        this.cropRect = computeDisplayRect();

        insidePaint.setARGB(125, 50, 50, 50);
        outsidePaint.setARGB(125, 50, 50, 50);

        borderPaint.setStrokeWidth(3F);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        mode = DragMode.NONE;

        Resources resources = view.getResources();
        widthHandle = resources.getDrawable(R.drawable.camera_crop_width);
        heightHandle = resources.getDrawable(R.drawable.camera_crop_height);
        autoCropIcon =  resources.getDrawable(R.drawable.indicator_autocrop);
	}

}
