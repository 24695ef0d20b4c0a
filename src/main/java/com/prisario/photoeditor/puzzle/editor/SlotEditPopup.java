/*
 * Builds and shows a bottom PopupWindow for one PuzzleSlot, with buttons that forward replace,
 * flips and rotate to the slot or activity, and a strip of filter thumbnails. The constructor
 * starts BitmapLoader on a worker thread, inflates the window and then blocks the calling thread
 * on a one-count latch, so it does not return before previewBitmap exists. A touch interceptor
 * passes taps on the activity's save and back buttons through to the activity, and dismissal
 * reports back to the slot.
 */
package com.prisario.photoeditor.puzzle.editor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.prisario.photoeditor.DimenRes;
import com.prisario.photoeditor.DrawableRes;
import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.LayoutRes;
import com.prisario.photoeditor.StyleRes;
import com.prisario.photoeditor.filter.factory.FilterFactory;
import com.prisario.photoeditor.filter.base.GPUFilter;
import com.prisario.photoeditor.puzzle.decoration.DividerItemDecoration;
import com.prisario.photoeditor.thread.ThreadUtils;
import com.lb.library.DensityUtils;
import com.lb.library.DisplayUtils;

import java.util.concurrent.CountDownLatch;

/**
 * Bottom popup for editing one slot: replace, flip, rotate, close, and a filter list whose
 * thumbnails are built from the slot's image.
 */
public final class SlotEditPopup implements View.OnClickListener, View.OnTouchListener, PopupWindow.OnDismissListener {
    /**
     * Read by every filter holder; only valid after the latch wait in the constructor.
     */
    Bitmap previewBitmap;
    PuzzleActivity activity;
    /**
     * Assigned only after the loader is started; the loader is handed the slot directly.
     */
    PuzzleSlot slot;
    CountDownLatch latch;
    FilterAdapter adapter;
    private PopupWindow window;
    /**
     * Whether the current gesture began on the save or back button; both are recomputed on every
     * down.
     */
    private boolean saveHit, backHit;
    /**
     * Empty until the first down touch fills them; the screen size is not read again, so they keep
     * their first values.
     */
    private RectF saveRect = new RectF();
    private RectF backRect = new RectF();

    public SlotEditPopup(PuzzleSlot slot) {
        this.activity = (PuzzleActivity) slot.getContext();
        // The latch must exist before the loader starts, since the loader counts it down.
        this.latch = new CountDownLatch(1);
        // Starting the load before the window is built lets it run alongside inflation.
        ThreadUtils.runOnWorker(new BitmapLoader(this, slot));

        this.slot = slot;
        this.window = new PopupWindow(this.activity);
        this.window.setFocusable(true);
        this.window.setBackgroundDrawable(this.activity.getResources().getDrawable(DrawableRes.popup_background));
        // With focus and the background drawable, lets a tap outside the window dismiss it.
        this.window.setOutsideTouchable(true);
        this.window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // This height is also what onTouch uses to place the activity's buttons.
        this.window.setHeight(this.activity.getResources().getDimensionPixelOffset(DimenRes.popup_height));

        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View contentView = inflater.inflate(LayoutRes.popup_slot_edit, null);
        this.window.setAnimationStyle(StyleRes.popup_animation);
        this.window.setContentView(contentView);
        this.window.setOnDismissListener(this);
        // The interceptor sees each touch before the popup's views do, which is how onTouch
        // catches the buttons above the popup.
        this.window.setTouchInterceptor(this);

        contentView.findViewById(IdRes.slot_replace).setOnClickListener(this);
        contentView.findViewById(IdRes.slot_flip_horizontal).setOnClickListener(this);
        contentView.findViewById(IdRes.slot_flip_vertical).setOnClickListener(this);
        contentView.findViewById(IdRes.slot_rotate).setOnClickListener(this);
        contentView.findViewById(IdRes.slot_close).setOnClickListener(this);

        // Waits until the preview bitmap has been loaded
        try {
            this.latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The list is built only after the latch wait, because view holders read previewBitmap
        // when they are created.
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(IdRes.slot_filter_list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this.activity);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llm);
        int divider = this.activity.getResources().getDimensionPixelOffset(DimenRes.filter_item_spacing);
        recyclerView.addItemDecoration(new DividerItemDecoration(Color.WHITE, divider, 0));

        // Example: a spacing of 16 gives 16 px left and right and 8 px top and bottom.
        int padding = (divider / 2);
        recyclerView.setPadding(divider, padding, divider, padding);
        // Holders treat position 0 of this list as the unfiltered entry and show the preview
        // bitmap for it.
        this.adapter = new FilterAdapter(this, inflater, FilterFactory.createFilters(this.activity, new GPUFilter()));
        recyclerView.setAdapter(this.adapter);
        // With notify false only the highlight moves; the slot's filter is not reapplied.
        this.adapter.select(slot.getFilterIndex(), false);
    }

    public final void show(View anchorView) {
        // Placed at the bottom with no offset; anchorView only supplies the window token.
        this.window.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == IdRes.slot_replace) {
            // Replace hands the slot's current image to the activity's picker, and the popup stays
            // open, as it does for flips and rotate.
            this.activity.pickImage(this.slot.getImage());
        } else if (v.getId() == IdRes.slot_flip_horizontal) {
            this.slot.flipHorizontal();
        } else if (v.getId() == IdRes.slot_flip_vertical) {
            this.slot.flipVertical();
        } else if (v.getId() == IdRes.slot_rotate) {
            this.slot.rotate();
        } else if (v.getId() == IdRes.slot_close) {
            this.window.dismiss();
        }
    }

    // Touches on the activity's back and save buttons, which lie above the popup, are handled here
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The button rectangles are computed once, on the
        // first down, in popup coordinates. Example: popup height 600, screen height 1920 and 56dp
        // = 168px give top -1320 and bottom -1152; save spans x from width-168 to width.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.saveRect.isEmpty()) {
                int buttonSize = DensityUtils.dp2px(this.activity, 56.0f);
                int screenWidth = DisplayUtils.getDisplayMetrics(this.activity).widthPixels;
                // The popup sits at the bottom of the screen, so the screen's top lies a screen
                // height minus popup height above the popup's origin, which makes this offset
                // negative.
                int offset = this.window.getHeight() - DisplayUtils.getDisplayMetrics(this.activity).heightPixels;
                float top = offset;
                float bottom = offset + buttonSize;

                this.saveRect.set(screenWidth - buttonSize, top, screenWidth, bottom);
                this.backRect.set(0f, top, buttonSize, bottom);
            }

            // Hit flags are set on down and reused on up. The touch is consumed while either flag
            // holds.
            this.saveHit = this.saveRect.contains(event.getX(), event.getY());
            this.backHit = this.backRect.contains(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.saveHit) {
                // The popup is dismissed before the activity acts.
                this.window.dismiss();
                this.activity.saveImage();
            } else if (this.backHit) {
                this.window.dismiss();
                this.activity.onBackPressed();
            }
        }
        // Returning true keeps the touch from the popup's own views; moves and other actions keep
        // the flags from the last down.
        return this.backHit || this.saveHit;
    }

    @Override
    public final void onDismiss() {
        // Lets the slot clear the template selection.
        this.slot.onPopupDismiss();
    }
}
