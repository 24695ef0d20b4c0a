/*
 * Seek bar that shows a row of colour swatches and maps progress straight to a colour. Index 0 is
 * transparent, drawn as a red outlined box with a diagonal, and the rest come from a resource
 * array. The standard background, thumb and track are removed, so only this drawing shows, plus an
 * optional block above the selected swatch in its colour.
 */
package com.prisario.photoeditor.photoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.prisario.photoeditor.DrawableIds;
import com.lb.library.DensityUtils;

public class ColorSeekBar extends AppCompatSeekBar {

	private Paint paint;
	private int segmentWidth;
	private int[] colors;
	private float centerY;
	private boolean showIndicator;
	private Path path;
	private int strokeWidth;

	public ColorSeekBar(Context context) {
		this(context, null);
	}

	public ColorSeekBar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.setBackground(null);
		this.setThumb(null);
		this.setProgressDrawable(null);
		this.paint = new Paint();
		int[] array = getResources().getIntArray(DrawableIds.seekBarColors);
		// Putting transparent in front makes max equal the resource count, so each progress value
		// from 0 to max indexes one colour.
		this.colors = new int[1 + array.length];
		this.colors[0] = Color.TRANSPARENT;
		System.arraycopy(array, 0, this.colors, 1, array.length);
		this.setMax(this.colors.length - 1);
		this.strokeWidth = DensityUtils.dp2px(context, 1.0f);
		this.paint.setStrokeWidth(this.strokeWidth);
		this.path = new Path();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Integer division: 1000 pixels and 11 colours give 90-pixel swatches, leaving 10 pixels
		// unused at the right. Swatches fill the lower half, from centerY down.
		this.segmentWidth = this.getWidth() / this.colors.length;
		this.centerY = this.getHeight() * 0.5f;
		this.path.reset();
		// Traces the first swatch's outline plus a diagonal from its bottom-right back to its
		// top-left corner.
		this.path.moveTo(0, this.centerY);
		this.path.lineTo(this.segmentWidth - 1, this.centerY);
		this.path.lineTo(this.segmentWidth - 1, this.getHeight() - 1);
		this.path.lineTo(0, this.centerY);
		this.path.lineTo(0, this.getHeight() - 1);
		this.path.lineTo(this.segmentWidth - 1, this.getHeight() - 1);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		for (int i = 0; i < this.colors.length; ++i) {
			if (i == 0) {
				this.paint.setStyle(Paint.Style.STROKE);
				this.paint.setColor(Color.RED);
				canvas.drawPath(this.path, this.paint);
			} else {
				this.paint.setStyle(Paint.Style.FILL);
				this.paint.setColor(this.colors[i]);
				canvas.drawRect((float) (this.segmentWidth * i), this.centerY, (float) (this.segmentWidth * (i + 1)), this.getHeight(), this.paint);
			}
		}
		// Fills the top half over the selected swatch, one stroke wider on each side and ending
		// three strokes above the swatches; at progress 0 its colour is transparent.
		if (this.showIndicator) {
			this.paint.setColor(this.colors[this.getProgress()]);
			canvas.drawRect(this.getProgress() * this.segmentWidth - this.strokeWidth, 0.0f, (this.getProgress() + 1) * this.segmentWidth + this.strokeWidth, this.centerY - this.strokeWidth * 3, this.paint);
		}
	}

	public final void setShowIndicator(boolean showIndicator) {
		this.showIndicator = showIndicator;
		invalidate();
	}

	/**
	 * progress must be in 0..getMax().
	 */
	public final int getColor(int progress) {
		return this.colors[progress];
	}
}
