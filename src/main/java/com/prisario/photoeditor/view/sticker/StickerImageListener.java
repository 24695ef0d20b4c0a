/*
 * Holds one collage photo as a drawable sticker that StickerView adds, places by its template and
 * redraws. StickerView.addSticker sets the view and template before any placement reads them. The
 * drawable arrives later through onDrawableReady, which runs placement again so the photo can be
 * positioned once its size is known. mapPoint and getCenter let the owner convert between the
 * photo's own coordinates and the canvas.
 */
package com.prisario.photoeditor.view.sticker;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.prisario.photoeditor.photoeditor.sticker.DrawableSticker;
import com.prisario.photoeditor.puzzle.editor.free.FreeTemplate;

/**
 * One photo of the free collage as a sticker. Its drawable comes later from the image loader; it
 * tells its owner of edits and deletes.
 */
public final class StickerImageListener extends DrawableSticker {

    /**
     * Null until StickerView.addSticker runs; while it is null, onDrawableReady and refresh only
     * store the drawable or do nothing.
     */
    StickerView view;
    /**
     * Read by StickerView.placeStickers for the centre, width and turn of this photo.
     */
    FreeTemplate template;
    StickerActionListener actionListener;

    public StickerImageListener() {
        super(null);
    }

    public void setActionListener(StickerActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * A failed load hands null, which leaves the sticker empty.
     */
    public void onDrawableReady(Drawable drawable) {
        // Placement runs again so that this photo, which now has a size, can be placed; photos
        // that were already placed keep their matrix.
        this.drawable = drawable;
        if (view != null) {
            view.placeStickers();
        }
    }

    public Matrix getStickerMatrix() {
        return getMatrix();
    }

    /**
     * The centre in the photo's own coordinates.
     */
    public void getCenter(PointF point) {
        // Half the photo's own width and height, before any matrix; pass the point through
        // mapPoint to get canvas coordinates.
        point.set(getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * Maps point through the sticker's matrix into the canvas, in place. dst and tmp need 2
     * entries.
     */
    public void mapPoint(PointF point, float[] dst, float[] tmp) {
        tmp[0] = point.x;
        tmp[1] = point.y;
        // tmp holds the source, so point can be overwritten from dst afterwards.
        mapPoints(dst, tmp);
        point.set(dst[0], dst[1]);
    }

    public void refresh() {
        if (view != null) {
            view.invalidate();
        }
    }
}
