/*
 * Shows a horizontal row of dot views, one per ViewPager page, and follows the pager's selection
 * by swapping each dot's background drawable and running an animator on it. Construction reads
 * sizes, margins, animator and background resources from XML, with fallbacks, and then inflates
 * the two animators. setViewPager builds the dots and registers this view as the pager's
 * page-change listener. Each pager callback is then passed on to an optional outside listener.
 * currentPosition records which dot is selected between calls.
 */
package com.prisario.file.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.prisario.file.AnimatorIds;
import com.prisario.file.BackgroundIds;
import com.prisario.file.StyleableIds;

public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Replaced by the XML value in readAttributes, so it must be read before initView inflates the
     * animators.
     */
    private int animatorRes = AnimatorIds.indicatorAnimator;

    /**
     * -1 means no separate unselected animator was given; initView then inflates animatorRes a
     * second time and gives it an IndicatorInterpolator.
     */
    private int unselectedAnimatorRes = -1;

    /**
     * One animator instance is shared by all dots and re-pointed with setTarget, so only one dot
     * at a time runs the unselected animation.
     */
    private Animator unselectedAnimator;

    /**
     * Shared in the same way as unselectedAnimator, for the dot that becomes selected.
     */
    private Animator selectedAnimator;

    /**
     * Without XML attributes both background fields keep this same drawable. With attributes their
     * fallbacks are the distinct selected and unselected drawables.
     */
    private int selectedBackgroundRes = BackgroundIds.defaultBackground;

    private int unselectedBackgroundRes = BackgroundIds.defaultBackground;

    /**
     * Pixel sizes, where -1 means not set; readAttributes converts them to dp-based defaults.
     */
    private int indicatorMargin;

    private int indicatorWidth;

    private int indicatorHeight;

    private ViewPager pager;

    private ViewPager.OnPageChangeListener pageListener;

    /**
     * Must stay a valid child index, because onPageSelected reads getChildAt(currentPosition).
     */
    private int currentPosition = 0;

    public CircleIndicator(Context context) {
        super(context);
        initView(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * readAttributes runs before the animators are inflated because it can change animatorRes and
     * unselectedAnimatorRes.
     */
    private void initView(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        readAttributes(context, attrs);
        selectedAnimator = AnimatorInflater.loadAnimator(context, animatorRes);
        if (unselectedAnimatorRes == -1) {
            // without a dedicated animator the selected one is reused with its own interpolator
            unselectedAnimator = AnimatorInflater.loadAnimator(context, animatorRes);
            unselectedAnimator.setInterpolator(new IndicatorInterpolator(this));
        } else {
            unselectedAnimator = AnimatorInflater.loadAnimator(context, unselectedAnimatorRes);
        }
    }

    /**
     * Dimensions fall back to -1 so the checks below can tell a missing attribute from a given
     * one. The TypedArray is recycled once all values are copied out.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.circleIndicator);
            indicatorWidth = typedArray.getDimensionPixelSize(StyleableIds.circleIndicatorWidth, -1);
            indicatorHeight = typedArray.getDimensionPixelSize(StyleableIds.circleIndicatorHeight, -1);
            indicatorMargin = typedArray.getDimensionPixelSize(StyleableIds.circleIndicatorMargin, -1);
            animatorRes = typedArray.getResourceId(StyleableIds.circleIndicatorAnimator, AnimatorIds.indicatorAnimator);
            unselectedAnimatorRes = typedArray.getResourceId(StyleableIds.circleIndicatorUnselectedAnimator, -1);
            selectedBackgroundRes = typedArray.getResourceId(StyleableIds.circleIndicatorSelectedBackground, BackgroundIds.selectedBackground);
            unselectedBackgroundRes = typedArray.getResourceId(StyleableIds.circleIndicatorUnselectedBackground, BackgroundIds.unselectedBackground);
            typedArray.recycle();
        }
        // For example, at density 2.0 an unset width becomes dpToPx(8) = (int)(16 + 0.5) = 16 px.
        indicatorWidth = indicatorWidth == -1 ? dpToPx(8) : indicatorWidth;
        indicatorHeight = indicatorHeight == -1 ? dpToPx(8) : indicatorHeight;
        indicatorMargin = indicatorMargin == -1 ? dpToPx(5) : indicatorMargin;
    }

    /**
     * Rebuilds one dot per page: the first starts selected and the rest unselected. Zero pages
     * leave the row empty. The pager's current position is then applied through onPageSelected
     * when there are dots.
     */
    public final void setViewPager(ViewPager viewPager) {
        this.pager = viewPager;
        currentPosition = 0;
        removeAllViews();
        // The pager must already have an adapter; calling getCount on a null adapter throws a
        // NullPointerException.
        int count = viewPager.getAdapter().getCount();
        if (count > 0) {
            addIndicator(selectedBackgroundRes, selectedAnimator);
            for (int i = 1; i < count; i++) {
                addIndicator(unselectedBackgroundRes, unselectedAnimator);
            }
        }

        // Registers this view as the pager's listener, so it gets every page event and can pass it
        // on to pageListener.
        this.pager.setOnPageChangeListener(this);
        if (count > 0) {
            // Moves the selection from dot 0, which was built as selected, to the pager's actual
            // current item.
            onPageSelected(this.pager.getCurrentItem());
        }
    }

    /**
     * Must follow setViewPager, because only this view is registered with the pager and outside
     * events reach pageListener through it. Calling it before setViewPager throws.
     */
    public final void setOnPageChangeListener(ViewPager.OnPageChangeListener pageListener) {
        if (pager != null) {
            this.pageListener = pageListener;
            this.pager.setOnPageChangeListener(this);
        } else {
            throw new NullPointerException("can not find Viewpager , setViewPager first");
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Forwards to pageListener first, then moves the selection. Both position and currentPosition must be
     * valid child indexes.
     */
    @Override
    public final void onPageSelected(int position) {
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
        // Running animators are ended before they are re-pointed, so the dot that was last
        // animating jumps to its end state instead of being left partway through.
        if (unselectedAnimator.isRunning()) {
            unselectedAnimator.end();
        }
        if (selectedAnimator.isRunning()) {
            selectedAnimator.end();
        }
        View currentIndicator;
        // Unselect runs before select, so when position equals currentPosition that dot ends up selected.
        currentIndicator = getChildAt(currentPosition);
        currentIndicator.setBackgroundResource(unselectedBackgroundRes);
        unselectedAnimator.setTarget(currentIndicator);
        unselectedAnimator.start();

        currentIndicator = getChildAt(position);
        currentIndicator.setBackgroundResource(selectedBackgroundRes);
        selectedAnimator.setTarget(currentIndicator);
        selectedAnimator.start();

        // Recorded so the next call knows which dot to unselect.
        currentPosition = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Each call re-points the shared animator. After setViewPager builds the row, selectedAnimator
     * targets dot 0 and unselectedAnimator targets the last dot.
     */
    private void addIndicator(int backgroundDrawableId, Animator animator) {
        if (animator.isRunning()) {
            animator.end();
        }
        View indicator = new View(getContext());
        indicator.setBackgroundResource(backgroundDrawableId);
        addView(indicator, indicatorWidth, indicatorHeight);
        // The cast holds because addView(View, int, int) on a LinearLayout gives the child
        // LinearLayout.LayoutParams.
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.leftMargin = indicatorMargin;
        params.rightMargin = indicatorMargin;
        indicator.setLayoutParams(params);
        animator.setTarget(indicator);
        animator.start();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 5 dp at density 1.5
     * gives (int)(7.5 + 0.5) = 8.
     */
    private int dpToPx(float size) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (size * density + 0.5f);
    }
}
