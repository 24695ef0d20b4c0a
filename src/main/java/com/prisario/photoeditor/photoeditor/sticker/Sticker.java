/*
 * Base for a transformable item drawn on a canvas: subclasses give the size, drawable and drawing,
 * while this class keeps the matrix, flip flags and alpha. Hit testing runs fillCorners, maps the
 * corners through the matrix, then removes the rotation so the touch is checked against an
 * axis-aligned box. It uses field arrays that every call reuses.
 */
package com.prisario.photoeditor.photoeditor.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class Sticker {

	private float alpha;
	private boolean flipHorizontal;// 水平翻转
	private boolean flipVertical;// 垂直翻转
	private final float[] matrixValues = new float[9];
	/**
	 * Scratch arrays for containsPoint: the local corners, the corners after the matrix, both
	 * after counter-rotation, and the counter-rotated touch point.
	 */
	private final float[] mappedCorners = new float[8];
	private final float[] mappedPoint = new float[2];
	private final float[] corners = new float[8];
	private final float[] cornerBuffer = new float[8];
	private final RectF boundsRect = new RectF();
	/**
	 * getMatrix hands out this instance, so edits to it move the sticker; setMatrix copies values
	 * in.
	 */
	private final Matrix matrix;

	public Sticker() {
		this.matrix = new Matrix();
	}

	public final float getAlpha() {
		return alpha;
	}

	public final void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public final boolean isFlipHorizontal() {
		return flipHorizontal;
	}

	public final Sticker setFlipHorizontal(boolean flipHorizontal) {
		this.flipHorizontal = flipHorizontal;
		return this;
	}

	public final boolean isFlipVertical() {
		return flipVertical;
	}

	public final Sticker setFlipVertical(boolean flipVertical) {
		this.flipVertical = flipVertical;
		return this;
	}

	public abstract Drawable getDrawable();

	public abstract void draw(Canvas canvas);

	public abstract int getWidth();

	public abstract int getHeight();

	public final Matrix getMatrix() {
		return this.matrix;
	}

	public final Sticker setMatrix(Matrix matrix) {
		this.matrix.set(matrix);
		return this;
	}

	/**
	 * Fills four x,y corner pairs, in unflipped order top-left, top-right, bottom-left,
	 * bottom-right. A horizontal flip swaps the x values and a vertical one the y values, so width
	 * 200 flipped horizontally starts with 200,0. The array needs at least eight floats.
	 */
	public final void fillCorners(float[] array) {
		if (!flipHorizontal) {
			if (!flipVertical) {
				array[0] = 0.0f;
				array[1] = 0.0f;
				array[2] = this.getWidth();
				array[3] = 0.0f;
				array[4] = 0.0f;
				array[5] = this.getHeight();
				array[6] = this.getWidth();
				array[7] = this.getHeight();
			} else {
				array[0] = 0.0f;
				array[1] = this.getHeight();
				array[2] = this.getWidth();
				array[3] = this.getHeight();
				array[4] = 0.0f;
				array[5] = 0.0f;
				array[6] = this.getWidth();
				array[7] = 0.0f;
			}
		} else if (!flipVertical) {
			array[0] = this.getWidth();
			array[1] = 0.0f;
			array[2] = 0.0f;
			array[3] = 0.0f;
			array[4] = this.getWidth();
			array[5] = this.getHeight();
			array[6] = 0.0f;
			array[7] = this.getHeight();
		} else {
			array[0] = this.getWidth();
			array[1] = this.getHeight();
			array[2] = 0.0f;
			array[3] = this.getHeight();
			array[4] = this.getWidth();
			array[5] = 0.0f;
			array[6] = 0.0f;
			array[7] = 0.0f;
		}
	}

	public final void mapPoints(float[] dst, float[] src) {
		matrix.mapPoints(dst, src);
	}

	/**
	 * dst and tmp need two floats and are overwritten; a 200×50 sticker with an identity matrix
	 * yields 100,25.
	 */
	public final void mapCenterPoint(PointF center, float[] dst, float[] tmp) {
		center.set((1.0f * getWidth() / 2.0f), (1.0f * getHeight() / 2.0f));
		tmp[0] = center.x;
		tmp[1] = center.y;
		this.mapPoints(dst, tmp);
		center.set(dst[0], dst[1]);
	}

	/**
	 * Scale x and skew y form the matrix's x axis, and its length times width is the drawn width.
	 * Width 100 scaled by 2 and rotated 90 degrees gives values 0 and 2 there, so 200.
	 */
	public final float getScale() {
		final Matrix matrix = this.matrix;
		return (float) Math.sqrt(Math.pow(this.getMatrixValue(matrix, 0), 2.0) + Math.pow(this.getMatrixValue(matrix, 3), 2.0)) * getWidth();
	}

	private float getMatrixValue(final Matrix matrix, final int index) {
		matrix.getValues(this.matrixValues);
		return this.matrixValues[index];
	}

	public final boolean containsPoint(final float[] array) {
		final Matrix matrix = new Matrix();
		final Matrix stickerMatrix = this.matrix;
		// atan2 of skew x and scale x is minus the sticker's angle, so this builds the inverse
		// rotation about the origin. That makes the rotated box axis-aligned for the bounds test,
		// with the touch point turned the same way.
		matrix.setRotate(-(float) Math.toDegrees(-Math.atan2(this.getMatrixValue(stickerMatrix, 1), this.getMatrixValue(stickerMatrix, 0))));
		this.fillCorners(this.corners);
		this.mapPoints(this.cornerBuffer, this.corners);
		matrix.mapPoints(this.mappedCorners, this.cornerBuffer);
		matrix.mapPoints(this.mappedPoint, array);
		computeBounds(this.boundsRect, this.mappedCorners);
		return this.boundsRect.contains(this.mappedPoint[0], this.mappedPoint[1]);
	}

	/**
	 * Each coordinate is rounded to one decimal first, so 10.04 becomes 10.0. The infinite start
	 * values let the first pair set all four edges.
	 */
	private static void computeBounds(final RectF rectF, final float[] array) {
		rectF.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
		for (int i = 1; i < array.length; i += 2) {
			final float x = Math.round(array[i - 1] * 10.0f) / 10.0f;
			final float y = Math.round(array[i] * 10.0f) / 10.0f;
			rectF.left = ((x < rectF.left) ? x : rectF.left);
			rectF.top = ((y < rectF.top) ? y : rectF.top);
			rectF.right = ((x > rectF.right) ? x : rectF.right);
			rectF.bottom = y > rectF.bottom ? y : rectF.bottom;
		}
		rectF.sort();
	}
}
