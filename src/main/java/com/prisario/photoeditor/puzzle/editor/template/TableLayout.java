/*
 * Lays out its children as a square grid of cells placed by row, column and span from their
 * LayoutParams, with spacing around each cell; cell height is the aspect ratio times cell width.
 * All touch events are intercepted and passed to a TableTouchHandler, which also wraps this table
 * in the FrameLayout that callers add to the screen. Every setter requests a new layout.
 */
package com.prisario.photoeditor.puzzle.editor.template;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class TableLayout extends ViewGroup {
    private int columns;
    private int spacing;
    private float aspectRatio;
    /**
     * Built in the field initializer, so the wrapping container exists as soon as the table does.
     */
    private TableTouchHandler touchHandler = new TableTouchHandler(this);
    private int rows;

    public TableLayout(Context context) {
        super(context);
    }

    public final void setGridSize(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        requestLayout();
    }

    public final void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public final void setSpacing(int spacing) {
        this.spacing = spacing;
        requestLayout();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true routes every event to onTouchEvent, so cells only see touches the handler
        // forwards.
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return touchHandler.onTouch(event);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used for both sides, so the table is square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Zero columns or a non-positive ratio fall back to 1, avoiding division by zero and
        // collapsed rows.
        int columns = Math.max(this.columns, 1);
        float aspectRatio = this.aspectRatio > 0.0f ? this.aspectRatio : 1.0f;
        // Example: width 610, spacing 10 and 2 columns give cellWidth 300; the cell at column 1
        // spans x 310 to 600, leaving a 10 px gap at both outer sides.
        float cellWidth = ((float) ((right - left) - this.spacing)) / ((float) columns);
        float cellHeight = aspectRatio * cellWidth;
        int childCount = getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // Each cell is inset by the spacing on its left and top edges.
            child.layout(((int) (params.column * cellWidth)) + this.spacing,
                    ((int) (params.row * cellHeight)) + this.spacing,
                    ((int) ((params.column + params.columnSpan) * cellWidth)),
                    ((int) ((params.row + params.rowSpan) * cellHeight)));
            i++;
        }
    }

    @Override
    protected final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    protected final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return new LayoutParams(layoutParams);
    }

    public final FrameLayout getContainer() {
        return touchHandler.getContainer();
    }

    public final void setOnSwapListener(OnSwapListener onSwapListener) {
        touchHandler.setOnSwapListener(onSwapListener);
    }

    public final void clearSelection() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setSelected(false);
        }
    }

    /**
     * Defaults to the top-left cell with a span of one in each direction; TemplateParser sets the
     * fields directly, and onLayout ignores the width and height.
     */
    public static final class LayoutParams extends ViewGroup.LayoutParams {
        int row;
        int column;
        int rowSpan = 1;
        int columnSpan = 1;

        public LayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
