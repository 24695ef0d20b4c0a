/*
 * Draws a solid-colour divider after each child of a RecyclerView. getItemOffsets reserves
 * mSpacing pixels to the right of every item (orientation 0) or below it (orientation 1). onDraw
 * then fills that reserved strip with a ColorDrawable of the given colour. Both methods branch on
 * the same orientation, so the gap left open and the strip painted are always on the same side,
 * including after the last item.
 */
package com.prisario.photoeditor.puzzle.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int ORIENTATION_HORIZONTAL = 0;
    private static final int ORIENTATION_VERTICAL = 1;

    private Drawable mDrawable;
    private int mOrientation;
    private int mSpacing;

    /**
     * Only 0 or 1 is accepted; any other orientation throws IllegalArgumentException before any
     * field is set.
     */
    public DividerItemDecoration(int color, int spacing, int orientation) {
        if (orientation != ORIENTATION_HORIZONTAL && orientation != ORIENTATION_VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
        mSpacing = spacing;
        mDrawable = new ColorDrawable(color);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Each strip spans the parent's padded height and starts at the child's right edge plus
        // its right margin. A 100px-wide child at x 0 with spacing 8 gets a strip from 100 to 108.
        if (mOrientation == ORIENTATION_HORIZONTAL) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                final int right = left + mSpacing;
                mDrawable.setBounds(left, top, right, bottom);
                mDrawable.draw(canvas);
            }
        } else {
            // The vertical case mirrors the horizontal one: the strip spans the padded width and
            // sits just below each child and its bottom margin.
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mSpacing;
                mDrawable.setBounds(left, top, right, bottom);
                mDrawable.draw(canvas);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == ORIENTATION_HORIZONTAL) {
            outRect.set(0, 0, mSpacing, 0);
        } else {
            outRect.set(0, 0, 0, mSpacing);
        }
    }
}
