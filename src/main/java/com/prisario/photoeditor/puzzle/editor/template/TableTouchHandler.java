/*
 * Turns raw touches on a TableLayout into per-cell gestures and drag-to-swap. Each event is
 * hit-tested against the cells; single-finger events are forwarded to the cell under the finger in
 * its own coordinates, while moving into a different cell starts a drag that shows a translucent
 * preview in the shared FrameLayout and highlights the hovered cell. Releasing over another cell
 * calls the OnSwapListener with the origin and target views. The fields dragging, selectedChild
 * and dragPreview carry state across events from down to up.
 */
package com.prisario.photoeditor.puzzle.editor.template;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class TableTouchHandler {
    private TableLayout tableLayout;
    private boolean dragging = false;
    /**
     * Cell where the gesture started; it stays set across events and is the source of any swap.
     */
    private View selectedChild;
    private OnSwapListener listener;
    private FrameLayout container;
    private ImageView dragPreview;

    public TableTouchHandler(TableLayout tableLayout) {
        this.tableLayout = tableLayout;
        // The container holds the table plus, during a drag, the preview on top of it, so both
        // share one coordinate origin.
        container = new FrameLayout(this.tableLayout.getContext());
        this.container.addView(this.tableLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public final boolean onTouch(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return true;
        }
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int childCount = tableLayout.getChildCount();
        View childAt = null;
        int i = 0;
        while (i < childCount) {
            View child = tableLayout.getChildAt(i);
            // Left, top and bottom edges count as inside, the right edge does not; the first
            // matching child wins.
            if (x < child.getLeft() || x >= child.getRight() || y < child.getTop() || y > child.getBottom()) {
                i++;
            } else {
                childAt = child;
                break;
            }
        }
        if (childAt == null) {
            // Releasing outside every cell drops
            // the drag and its preview, lets the selected cell finish its gesture and clears all
            // highlights.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                if (dragPreview != null) {
                    this.container.removeView(dragPreview);
                    dragPreview = null;
                }
                if (selectedChild != null) {
                    forward(selectedChild, motionEvent);
                }
                selectChild(null);
            }
            return true;
        }
        // Multi-touch gestures go to the cell that was touched first.
        if (!this.dragging && motionEvent.getPointerCount() >= 2) {
            if (selectedChild == null) {
                selectedChild = childAt;
            }
            forward(selectedChild, motionEvent);
            return true;
        }
        // ACTION_DOWN picks the cell that a later drag starts from.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            selectedChild = childAt;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (selectedChild == null) {
                selectedChild = childAt;
            }
            // The finger has left the origin cell: start or continue the drag, highlight the
            // hovered cell and centre the preview on the finger, without forwarding the move to
            // any cell.
            if (selectedChild != childAt) {
                setDragging(true);
                selectChild(childAt);
                x = (int) motionEvent.getX();
                y = (int) motionEvent.getY();
                if (dragPreview != null) {
                    dragPreview.setTranslationX(x - dragPreview.getWidth() / 2);
                    dragPreview.setTranslationY(y - dragPreview.getHeight() / 2);
                }
                return true;
            }
            // Moving inside the origin cell cancels any drag, and the move then reaches that cell
            // normally.
            selectChild(null);
            setDragging(false);
        } else {
            selectChild(null);
            // On any other action after a drag the origin cell also gets the event to end its own
            // gesture; a swap happens only when the cell under the finger differs.
            if (this.dragging) {
                setDragging(false);
                forward(selectedChild, motionEvent);
                if (!(selectedChild == childAt || listener == null)) {
                    listener.swapViews(selectedChild, childAt);
                }
            }
            if (dragPreview != null) {
                this.container.removeView(dragPreview);
                dragPreview = null;
            }
        }
        // Down events, moves within the origin cell and releases without a drag end here at the
        // cell under the finger.
        forward(childAt, motionEvent);
        return true;
    }

    /**
     * Hands the event to a cell in the cell's own coordinates.
     */
    private static void forward(View child, MotionEvent event) {
        // The offset is undone afterwards because onTouch may forward the same event to a second
        // cell, as it does after a drag.
        event.offsetLocation(-child.getLeft(), -child.getTop());
        child.onTouchEvent(event);
        event.offsetLocation(child.getLeft(), child.getTop());
    }

    private void setDragging(boolean dragging) {
        if (this.dragging != dragging) {
            this.dragging = dragging;
            // The preview is created once, at two thirds of the origin cell's size: a 300 by 240
            // cell gives a 200 by 160 preview.
            if (dragPreview == null) {
                dragPreview = new ImageView(tableLayout.getContext());
                dragPreview.setAlpha(0.8f);
                dragPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int width = (selectedChild.getWidth() * 2) / 3;
                int height = (selectedChild.getHeight() * 2) / 3;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                Drawable drawable = ((ImageView) selectedChild).getDrawable();
                if (drawable != null) {
                    Bitmap bitmap = ((BitmapDrawable) drawable.getCurrent()).getBitmap();
                    dragPreview.setImageBitmap(bitmap);
                } else {
                    dragPreview.setImageResource(android.R.color.transparent);
                }
                container.addView(dragPreview, layoutParams);
            }
            // Later toggles only show or hide the existing preview.
            dragPreview.setVisibility(this.dragging ? View.VISIBLE : View.GONE);
        }
    }

    private void selectChild(View view) {
        int childCount = tableLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = tableLayout.getChildAt(i);
            if (view == childAt) {
                childAt.setSelected(true);
            } else {
                childAt.setSelected(false);
            }
        }
    }

    public final void setOnSwapListener(OnSwapListener onSwapListener) {
        listener = onSwapListener;
    }

    public final FrameLayout getContainer() {
        return container;
    }
}
