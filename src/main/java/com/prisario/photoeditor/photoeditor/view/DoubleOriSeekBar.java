/*
 * Seek bar that, in dual mode (the default), fills the track from its middle toward the thumb, so
 * values above half grow right and values below grow left. With dual mode off, it draws as a
 * normal seek bar. It uses a copy of its own progress drawable as the track and a solid colour
 * drawable for the fill.
 */
package com.prisario.photoeditor.photoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.prisario.photoeditor.ColorIds;
import com.lb.library.DensityUtils;

public class DoubleOriSeekBar extends AppCompatSeekBar {

	private boolean dualMode;
	private int barHeight;
	private Drawable progressColorDrawable;
	private Drawable backgroundDrawable;

	public DoubleOriSeekBar(Context context) {
		this(context, null);
	}

	public DoubleOriSeekBar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// A separate instance from the constant state, so setting its bounds here leaves the seek
		// bar's own progress drawable where it is.
		this.backgroundDrawable = this.getProgressDrawable().getConstantState().newDrawable();
		this.progressColorDrawable = new ColorDrawable(context.getResources().getColor(ColorIds.progressColor));
		this.barHeight = DensityUtils.dp2px(context, 2.0f);
		// The bar is 2 dp unless the progress drawable is not 2 dp tall, in which case it is 3 dp.
		// onDraw repeats this comparison to decide whether the track takes the full view height.
		if (this.getProgressDrawable().getIntrinsicHeight() != this.barHeight) {
			this.barHeight = DensityUtils.dp2px(context, 3.0f);
		}
		this.dualMode = true;
	}

	public final void setDualMode(boolean dualMode) {
		this.dualMode = dualMode;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		if (this.dualMode) {
			int size = this.getWidth() - this.getPaddingRight() - this.getPaddingLeft();
			final int top = (this.getHeight() - this.barHeight) / 2;
			if (this.getProgressDrawable().getIntrinsicHeight() != this.barHeight) {
				this.backgroundDrawable.setBounds(this.getPaddingLeft(), 0, size + this.getPaddingLeft(), this.getHeight());
			} else {
				this.backgroundDrawable.setBounds(this.getPaddingLeft(), top, size + this.getPaddingLeft(), this.barHeight + top);
			}
			this.backgroundDrawable.draw(canvas);
			// With 560 pixels of track, left padding 20 and max 100, progress 75 fills from 300 to
			// 440 and progress 25 from 160 to 300. Exactly half falls in the second branch and
			// fills nothing.
			final float fraction = this.getProgress() / (float) this.getMax();
			if (this.getProgress() > this.getMax() / 2) {
				this.progressColorDrawable.setBounds(size / 2 + this.getPaddingLeft(), top, (int) (fraction * size) + this.getPaddingLeft(), top + this.barHeight);
			} else {
				this.progressColorDrawable.setBounds((int) (fraction * size) + this.getPaddingLeft(), top, size / 2 + this.getPaddingLeft(), this.barHeight + top);
			}
			this.progressColorDrawable.draw(canvas);
			if (this.getThumb() != null) {
				// The thumb is drawn at its own bounds, shifted by the left padding minus the
				// thumb offset and by the top padding.
				int save = canvas.save();
				canvas.translate((float) (this.getPaddingLeft() - this.getThumbOffset()), (float) this.getPaddingTop());
				this.getThumb().draw(canvas);
				canvas.restoreToCount(save);
			}
		} else {
			super.onDraw(canvas);
		}
	}
}
