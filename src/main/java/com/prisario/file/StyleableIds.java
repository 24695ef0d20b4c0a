/*
 * Gives the file library its own names for the CircleIndicator styleable attributes.
 */
package com.prisario.file;

import photo.view.hd.gallery.R;

/**
 * Styleable attributes of CircleIndicator.
 */
public final class StyleableIds {
    /**
     * The array goes to obtainStyledAttributes. Each int below is an index into the TypedArray it
     * returns, for dot size, margin, animators and backgrounds.
     */
    public static final int[] circleIndicator = R.styleable.CircleIndicator;
    public static final int circleIndicatorWidth = R.styleable.CircleIndicator_circleIndicatorWidth;
    public static final int circleIndicatorHeight = R.styleable.CircleIndicator_circleIndicatorHeight;
    public static final int circleIndicatorMargin = R.styleable.CircleIndicator_circleIndicatorMargin;
    public static final int circleIndicatorAnimator = R.styleable.CircleIndicator_circleIndicatorAnimator;
    public static final int circleIndicatorUnselectedAnimator = R.styleable.CircleIndicator_circleIndicatorUnselectedAnimator;
    public static final int circleIndicatorSelectedBackground = R.styleable.CircleIndicator_circleIndicatorSelectedBackground;
    public static final int circleIndicatorUnselectedBackground = R.styleable.CircleIndicator_circleIndicatorUnselectedBackground;
}
