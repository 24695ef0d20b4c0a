package com.prisario.photoeditor.photoeditor.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A drawable at its intrinsic size, placed by the matrix. As a control icon it also has the corner
 * slot it sits on (0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, as in fillCorners), its
 * radius and its action.
 */
public class DrawableSticker extends Sticker {

	protected Drawable drawable;
	final int position;
	int iconRadius;
	StickerTouchListener iconAction;

	public DrawableSticker(Drawable drawable) {
		this(drawable, 0);
	}

	public DrawableSticker(Drawable drawable, int position) {
		this.drawable = drawable;
		this.position = position;
	}

	public final void setIconRadius(int iconRadius) {
		this.iconRadius = iconRadius;
	}

	public final void setIconAction(StickerTouchListener iconAction) {
		this.iconAction = iconAction;
	}

	@Override
	public Drawable getDrawable() {
		return drawable;
	}

	/**
	 * A missing drawable has size 0, so it is neither drawn nor hit.
	 */
	@Override
	public int getWidth() {
		return drawable == null ? 0 : drawable.getIntrinsicWidth();
	}

	@Override
	public int getHeight() {
		return drawable == null ? 0 : drawable.getIntrinsicHeight();
	}

	/**
	 * Flips mirror the drawable about its centre, inside the matrix.
	 */
	@Override
	public void draw(Canvas canvas) {
		if (drawable == null) {
			return;
		}
		canvas.save();
		canvas.concat(getMatrix());
		canvas.scale(isFlipHorizontal() ? -1f : 1f, isFlipVertical() ? -1f : 1f, getWidth() / 2f, getHeight() / 2f);
		drawable.setBounds(0, 0, getWidth(), getHeight());
		drawable.draw(canvas);
		canvas.restore();
	}
}
