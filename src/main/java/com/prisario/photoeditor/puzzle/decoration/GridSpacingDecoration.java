/*
 * Spaces the items of a grid or staggered-grid RecyclerView. getItemOffsets reads the span count
 * from the layout manager and splits the horizontal spacing between columns so that every cell
 * loses the same width. It always adds spacing below each item, and adds top spacing to items it
 * flags through isLastRow. onDraw paints a rectangle over the gap below and to the right of each
 * visible child, using a paint whose colour is Color.TRANSPARENT.
 */
package com.prisario.photoeditor.puzzle.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private Paint paint;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Stays -1 when the layout manager is neither GridLayoutManager nor
        // StaggeredGridLayoutManager.
        int spanCount = -1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        int itemCount = parent.getAdapter().getItemCount();

        boolean isLastRow;
        // For GridLayoutManager, roundRow is 1 only for positions 0 to spanCount-1, so with 3
        // spans positions 0, 1 and 2 are flagged.
        if (layoutManager instanceof GridLayoutManager) {
            int roundRow = position / spanCount + 1;
            isLastRow = roundRow == 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                // Flags positions in the final incomplete group. With 10 items and 3 spans the
                // threshold is 9, so only position 9 is flagged. When itemCount is a multiple of
                // spanCount, no position is flagged.
                isLastRow = position >= itemCount - itemCount % spanCount;
            } else {
                // With 3 spans this flags positions 2, 5, 8 and so on.
                isLastRow = (position + 1) % spanCount == 0;
            }
        } else {
            isLastRow = false;
        }

        // Share the spacing between the columns so every cell keeps the same width
        // Each cell gives up left pixels in total. With spacing 30 and 3 spans, left is 20, and
        // the columns get left/right insets of 0/20, 10/10 and 20/0, so their widths match.
        int left = spacing * (spanCount - 1) / spanCount;
        int top = 0;
        // Flagged items get top spacing equal to left: with spacing 30 and 3 spans, that is 20
        // pixels.
        if (isLastRow) {
            top = spacing * (spanCount - 1) / spanCount;
        }
        outRect.set((position % spanCount) * (spacing - left), top, left - (position % spanCount) * (spacing - left), spacing);
    }


    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        for (int i = 0; i < parent.getChildCount(); ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int left = child.getLeft();
            int right = child.getRight();
            // The first rectangle covers the gap under the child; it is as wide as the child and
            // spacing tall.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + spacing;
            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }

            // The second rectangle covers the gap to the right of the child and runs down through
            // the spacing below it.
            top = child.getTop();
            bottom = child.getBottom() + spacing;
            left = child.getRight() + params.rightMargin;
            right = left + spacing;

            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
