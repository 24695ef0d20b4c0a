/*
 * Ties one selected image to the place it is drawn, a plain ImageView or a sticker, through a
 * Glide target. It also keeps the GPU transformation, with flips, rotation and filter, that is
 * applied to the image. Each change to the transformation or the path reloads the image through
 * StickerImageLoader into the current target. Clicks on the view and sticker edit events open a
 * SlotEditPopup for this slot, and a sticker delete asks the activity to remove it. Copies point
 * at the same SelectImage object and are flagged so the activity can tell them apart.
 */
package com.prisario.photoeditor.puzzle.editor;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.prisario.photoeditor.filter.factory.FilterFactory;
import com.prisario.photoeditor.puzzle.image.GpuFilterTransformation;
import com.prisario.photoeditor.puzzle.image.StickerDrawableTarget;
import com.prisario.photoeditor.puzzle.image.StickerImageLoader;
import com.prisario.photoeditor.puzzle.select.SelectImage;
import com.prisario.photoeditor.view.sticker.StickerActionListener;
import com.prisario.photoeditor.view.sticker.StickerImageListener;

public final class PuzzleSlot implements View.OnClickListener, StickerActionListener {

    private GpuFilterTransformation transform;
    private SelectImage image;
    private PuzzleActivity activity;
    private Target target;
    /**
     * True only for slots made by copy().
     */
    private boolean copyFlag;
    /**
     * Index passed to FilterFactory; it goes back to 0 when the path changes.
     */
    private int filterIndex;

    public PuzzleSlot(PuzzleActivity activity, SelectImage image) {
        this.activity = activity;
        this.image = image;
        transform = new GpuFilterTransformation(this.activity);
    }

    /**
     * Detaches the old target's listener first. With a null view the slot is left with no target.
     * The click listener is set later by attachListener, not here.
     */
    public final void bindImageView(ImageView view) {
        clearTarget();
        if (view != null) {
            view.setBackgroundColor(0xffdedede);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            target = new BitmapImageViewTarget(view);
        }
    }

    public final void attachListener() {
        if (target != null) {
            if (target instanceof ImageViewTarget) {
                ((ImageViewTarget) target).getView().setOnClickListener(this);
                return;
            }
            if (target instanceof StickerDrawableTarget) {
                ((StickerDrawableTarget) target).getCallback().setActionListener(this);
            }
        }
    }

    /**
     * Unlike bindImageView, the listener gets this slot as its action listener right away. The
     * sticker target holds the application context.
     */
    public final void bindSticker(Context context, StickerImageListener listener) {
        clearTarget();
        listener.setActionListener(this);
        this.target = new StickerDrawableTarget(context.getApplicationContext(), listener);
    }

    public final ImageView getImageView() {
        if (target == null || !(target instanceof ImageViewTarget)) {
            return null;
        }
        return ((BitmapImageViewTarget) target).getView();
    }

    public final StickerImageListener getSticker() {
        if (target == null || !(target instanceof StickerDrawableTarget)) {
            return null;
        }
        return ((StickerDrawableTarget) target).getCallback();
    }

    private void clearTarget() {
        if (target != null) {
            if (target instanceof ImageViewTarget) {
                ((ImageViewTarget) target).getView().setOnClickListener(null);
            } else if (target instanceof StickerDrawableTarget) {
                ((StickerDrawableTarget) target).getCallback().setActionListener(null);
            }
            target = null;
        }
    }

    /**
     * Loads into whatever target is currently bound, so a view or sticker must be bound first.
     */
    public final void reload() {
        StickerImageLoader.loadTransformed(activity, target, this.image.path, transform);
    }

    public final void flipHorizontal() {
        transform.flipHorizontal(true);
        reload();
    }

    public final void flipVertical() {
        transform.flipVertical(true);
        reload();
    }

    /**
     * A sticker is turned 90 degrees about its centre on its own matrix and redrawn without
     * reloading. Any other target rotates the transformation by 90 and reloads the bitmap.
     */
    public final void rotate() {
        if (target instanceof StickerDrawableTarget) {
            StickerImageListener callback = ((StickerDrawableTarget) target).getCallback();
            PointF point = new PointF();
            callback.getCenter(point);
            float[] mapped = new float[2];
            callback.mapPoint(point, mapped, new float[2]);
            callback.getStickerMatrix().postRotate(90f, point.x, point.y);
            callback.refresh();
            return;
        }

        transform.rotate(90);
        reload();
    }

    public final void setFilter(int index) {
        this.filterIndex = index;
        transform.setFilter(FilterFactory.createFilter(index, activity));
        reload();
    }

    public final int getFilterIndex() {
        return filterIndex;
    }

    /**
     * Marks only the clicked view as selected among its siblings, then opens the popup anchored to
     * it. The view's parent must be a ViewGroup.
     */
    @Override
    public final void onClick(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            child.setSelected(child == view);
        }

        new SlotEditPopup(this).show(view);
    }

    public final Context getContext() {
        return activity;
    }

    /**
     * Writes into the shared SelectImage, so copies of this slot also take the new path, though
     * only this slot is reloaded. The filter and transformation start fresh, so earlier flips and
     * filters do not carry over.
     */
    public final void setPath(String path) {
        image.path = path;
        filterIndex = 0;
        transform = new GpuFilterTransformation(activity);
        reload();
    }

    public final String getPath() {
        return image.path;
    }

    @Override
    public final void onStickerEdit() {
        // A sticker has no view of its own here, so the popup is anchored to the activity's
        // content view.
        new SlotEditPopup(this).show(activity.findViewById(android.R.id.content));
    }

    @Override
    public final void onStickerDelete() {
        activity.removeSlot(this);
    }

    /**
     * The copy shares the SelectImage instance but gets its own transformation, filter index 0 and
     * no target.
     */
    public final PuzzleSlot copy() {
        PuzzleSlot slot = new PuzzleSlot(activity, image);
        slot.copyFlag = true;
        return slot;
    }

    public final boolean isCopy() {
        return copyFlag;
    }

    public final void onPopupDismiss() {
        activity.resetTemplate();
    }

    public final SelectImage getImage() {
        return image;
    }

}
