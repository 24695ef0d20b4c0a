/*
 * Spins its image forever with a RotateAnimation about the view's centre. When the view gets a
 * size and has no drawable, or holds a SweepCircleDrawable built for another size, it installs a
 * new SweepCircleDrawable with a 4dp stroke. Each setter for duration, interpolator or repeat mode
 * rebuilds and restarts the animation, but only once width and height are nonzero. Values set
 * before layout therefore take effect when onSizeChanged runs.
 */
package com.lb.library.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.lb.library.DensityUtils;

public class CommenProgressView extends ImageView {
    /**
     * Kept apart from the ImageView's image so onSizeChanged can decide whether to replace it; a
     * drawable that is not a SweepCircleDrawable is never replaced.
     */
    private Drawable drawable;

    private Interpolator interpolator;
    private RotateAnimation animation;

    private int duration;
    private int repeatMode;

    public CommenProgressView(Context context) {
        this(context, null);
    }

    public CommenProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public CommenProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        setImageDrawable(drawable);
    }

    public final void setDuration(int duration) {
        this.duration = duration;
        updateAnimation(getWidth(), getHeight());
    }

    public final void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        updateAnimation(getWidth(), getHeight());
    }

    public final void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        updateAnimation(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // For example, going from 100x100 to 120x80 replaces a SweepCircleDrawable built at
        // 100x100, while a custom drawable set through setDrawable is kept at any size.
        if (drawable == null || (drawable instanceof SweepCircleDrawable && ((SweepCircleDrawable) drawable).isDifferentSize(w, h))) {
            drawable = new SweepCircleDrawable(
                    w, h,
                    DensityUtils.dp2px(getContext(), 4.0F));

            setImageDrawable(drawable);
        }

        updateAnimation(w, h);
    }

    private void updateAnimation(int width, int height) {
        // Before layout a side is 0; skipping here avoids starting an animation pivoted at the
        // origin, and onSizeChanged calls this again once a real size exists.
        if (width == 0 || height == 0) {
            return;
        }

        // The pivot is half of each side, so a 100x60 view turns about (50, 30).
        animation = new RotateAnimation(0, 359, width / 2, height / 2);
        animation.setDuration(duration);
        animation.setInterpolator(interpolator);
        animation.setFillAfter(false);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(repeatMode);

        // Clearing first stops any earlier animation so only the newly built one runs.
        clearAnimation();
        startAnimation(animation);
    }
}
