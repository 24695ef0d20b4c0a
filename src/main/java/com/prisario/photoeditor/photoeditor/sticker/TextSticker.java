/*
 * Sticker that draws wrapped text over a background drawable, inside an inset text area. Setters
 * change the paint, the text or the drawable. updateLayout then picks a size, shrinking in steps
 * and finally cutting the text with an ellipsis, and builds the StaticLayout. draw paints the
 * drawable, then an optional outline pass, then the text, all under the sticker matrix.
 */
package com.prisario.photoeditor.photoeditor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.lb.library.DensityUtils;

public final class TextSticker extends Sticker {

	private final TextPaint textPaint;
	private final Context context;
	private Drawable drawable;
	private final Rect drawableBounds;
	private Rect textBounds;
	private float minTextSize;
	private float textSize;
	private Layout.Alignment alignment;
	private StaticLayout layout;
	private String text;
	private float lineSpacingMultiplier = 1.0f;
	private float lineSpacingExtra;
	private static int defaultPadding = 8;
	private boolean underline;
	private int strokeColor;

	public TextSticker(Context context, Drawable drawable, int padding) {
		this(context, drawable, padding, padding, padding, padding);
	}

	/**
	 * left, top, right and bottom are the insets of the text area. A 200×50 drawable
	 * with 8 on each side gives bounds 8,8,192,42.
	 */
	public TextSticker(Context context, Drawable drawable, int left, int top, int right, int bottom) {
		this.lineSpacingExtra = 0.0f;
		this.context = context;
		this.drawable = drawable;
		// Without a drawable, a transparent 200×50 dp GradientDrawable is used, so getWidth,
		// getHeight and the text area still have a size.
		if (drawable == null) {
			GradientDrawable mDrawable = new GradientDrawable();
			mDrawable.setColor(Color.TRANSPARENT);
			mDrawable.setSize(DensityUtils.dp2px(context, 200.0f), DensityUtils.dp2px(context, 50.0f));
			this.drawable = mDrawable;
		}
		this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		this.drawableBounds = new Rect(0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
		this.textBounds = new Rect(left, top, this.drawable.getIntrinsicWidth() - right, this.drawable.getIntrinsicHeight() - bottom);
		// The paint starts at the minimum size; updateLayout sets the real one, starting from
		// textSize, which is 18 sp by default.
		this.minTextSize = DensityUtils.sp2px(context, 0.0f);
		this.textSize = DensityUtils.sp2px(context, 18.0f);
		this.alignment = Layout.Alignment.ALIGN_CENTER;
		this.textPaint.setTextSize(this.minTextSize);
		this.textPaint.setUnderlineText(this.underline);
	}

	/**
	 * Needs updateLayout to have run, since layout is only built there; the drawable and the text
	 * each get their own save and restore around the matrix.
	 */
	@Override
	public final void draw(Canvas canvas) {
		Matrix matrix = this.getMatrix();
		canvas.save();
		canvas.concat(matrix);
		if (this.drawable != null) {
			this.drawable.setBounds(this.drawableBounds);
			this.drawable.draw(canvas);
		}
		canvas.restore();
		canvas.save();
		canvas.concat(matrix);
		// With no horizontal inset, the layout is centred on the whole drawable height. Otherwise
		// it starts at the inset left and is centred in the text area, so bounds 8,8,192,42 and a
		// 20-high layout translate by 8 and 8+17-10=15.
		if (this.textBounds.width() == this.drawable.getIntrinsicWidth()) {
			canvas.translate(0,
					(float) (this.drawable.getIntrinsicHeight() / 2 - this.layout.getHeight() / 2));
		} else {
			canvas.translate(this.textBounds.left, this.textBounds.top + this.textBounds.height() / 2 - this.layout.getHeight() / 2);
		}
		// The outline is the same layout drawn first with a stroking paint; colour 0 means none.
		if (this.strokeColor != 0) {
			// Keeping the fill colour and setting the style back to FILL afterwards makes the
			// second pass paint normal text over the outline.
			int color = this.textPaint.getColor();
			this.textPaint.setStyle(Paint.Style.STROKE);
			this.textPaint.setStrokeWidth(DensityUtils.dp2px(context, 2.0f));
			this.textPaint.setColor(this.strokeColor);
			this.layout.draw(canvas);
			this.textPaint.setStyle(Paint.Style.FILL);
			this.textPaint.setColor(color);
		}
		this.layout.draw(canvas);
		canvas.restore();
	}

	/**
	 * A GradientDrawable gets its fill replaced; any other drawable is tinted by multiplying, so
	 * white areas take the colour.
	 */
	public final void setDrawableColor(int color) {
		if (this.drawable instanceof GradientDrawable) {
			((GradientDrawable) this.drawable).setColor(color);
		} else {
			this.drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		}
	}

	public final TextSticker setStrokeColor(int color) {
		this.strokeColor = color;
		return this;
	}

	public final void setShadowColor(int color) {
		this.textPaint.setShadowLayer(3.0f, 2.0f, 2.0f, color);
	}

	@Override
	public final int getWidth() {
		return this.drawable.getIntrinsicWidth();
	}

	@Override
	public final int getHeight() {
		return this.drawable.getIntrinsicHeight();
	}

	@Override
	public final Drawable getDrawable() {
		return this.drawable;
	}

	public final TextSticker setDrawable(Drawable drawable, int left, int top, int right, int bottom) {
		this.drawable = drawable;
		this.drawableBounds.set(0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
		this.textBounds.set(left, top, this.drawable.getIntrinsicWidth() - right, this.drawable.getIntrinsicHeight() - bottom);
		return this;
	}

	public final TextSticker setTypeface(Typeface typeface) {
		this.textPaint.setTypeface(typeface);
		return this;
	}

	public final TextSticker setFakeBold(boolean bold) {
		this.textPaint.setFakeBoldText(bold);
		return this;
	}

	public final boolean isFakeBold() {
		return this.textPaint.isFakeBoldText();
	}

	/**
	 * Italic is faked with a horizontal skew of -0.25, and isItalic only tests for a non-zero
	 * skew.
	 */
	public final void setItalic(boolean italic) {
		if (italic) {
			this.textPaint.setTextSkewX(-0.25f);
		} else {
			this.textPaint.setTextSkewX(0.0f);
		}
	}

	public final boolean isItalic() {
		return this.textPaint.getTextSkewX() != 0.0f;
	}

	public final TextSticker setTextColor(int color) {
		this.textPaint.setColor(color);
		return this;
	}

	public final TextSticker setAlignment(Layout.Alignment alignment) {
		this.alignment = alignment;
		return this;
	}

	public final TextSticker setUnderline(boolean underline) {
		this.underline = underline;
		this.textPaint.setUnderlineText(this.underline);
		return this;
	}

	public final boolean isUnderline() {
		return this.underline;
	}

	/**
	 * Converts sp to pixels and keeps the result as the starting size for updateLayout. This,
	 * setText and setDrawable leave the current layout in place until updateLayout runs.
	 */
	public final TextSticker setTextSize(float size) {
		this.textPaint.setTextSize(DensityUtils.sp2px(context, size));
		this.textSize = this.textPaint.getTextSize();
		return this;
	}

	public final TextSticker setText(String text) {
		this.text = text;
		return this;
	}

	public final String getText() {
		return this.text;
	}

	/**
	 * Returns early, keeping the old layout, for null text, a non-positive area or a non-positive
	 * size. Otherwise it shrinks from textSize in 2-pixel steps, never below minTextSize, until
	 * the wrapped height fits. With height 100 and 130 measured at 48, it tries 46, then 44, and
	 * so on.
	 */
	public final TextSticker updateLayout() {
		int height = this.textBounds.height();
		int width = this.textBounds.width();
		CharSequence str = this.text;
		if (str == null || str.length() < 0 || height <= 0 || width <= 0 || this.textSize <= 0.0f) {
			return this;
		}
		float min = this.textSize;
		int targetTextHeight = this.measureTextHeight(str, width, min);
		for (; targetTextHeight > height && min > this.minTextSize; targetTextHeight = this.measureTextHeight(str, width, min)) {
			min = Math.max(min - 2.0f, this.minTextSize);
		}
		// Still too tall at the minimum: the text is cut at the line above the one at height.
		// Characters are dropped from that line's end until it plus an ellipsis fits width. The
		// field text is replaced, so getText then returns the shortened string.
		if (min == this.minTextSize && targetTextHeight > height) {
			TextPaint textPaint = new TextPaint(this.textPaint);
			textPaint.setTextSize(min);
			StaticLayout staticLayout = new StaticLayout(str, textPaint, width, Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, false);
			if (staticLayout.getLineCount() > 0) {
				int index = staticLayout.getLineForVertical(height) - 1;
				if (index >= 0) {
					int start = staticLayout.getLineStart(index);
					int end = staticLayout.getLineEnd(index);
					float l = staticLayout.getLineWidth(index);
					float ellipseWidth = textPaint.measureText("\u2026");
					while (width < l + ellipseWidth) {
						--end;
						l = textPaint.measureText(str.subSequence(start, end + 1).toString());
					}
					this.text = str.subSequence(0, end).toString() + "\u2026";
				}
			}
		}
		// The final layout uses the chosen size, the requested alignment and the text-area width.
		this.textPaint.setTextSize(min);
		this.layout = new StaticLayout(this.text, this.textPaint, this.textBounds.width(), this.alignment,
				this.lineSpacingMultiplier, this.lineSpacingExtra, true);
		return this;
	}

	/**
	 * Side effect: leaves textPaint at the size passed in.
	 */
	private int measureTextHeight(CharSequence text, int width, float textSize) {
		this.textPaint.setTextSize(textSize);
		// Height of a fresh layout at this width, used only for the fit test in updateLayout.
		return new StaticLayout(text, this.textPaint, width, Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, true).getHeight();
	}
}
