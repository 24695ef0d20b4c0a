/*
 * Lays out, exports and routes events for the photos of a free collage. Photos enter through
 * addSticker with their template. Placement runs from addSticker, from each photo's
 * onDrawableReady and from onSizeChanged, and it sets each matrix only once. A tap goes back to
 * the photo's own StickerActionListener, and so does a delete through the close icon. createBitmap
 * renders the background and photos into a bitmap of the view's size.
 */
package com.prisario.photoeditor.view.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.view.MotionEvent;

import com.lb.library.DensityUtils;
import com.prisario.photoeditor.DrawableRes;
import com.prisario.photoeditor.photoeditor.sticker.DrawableSticker;
import com.prisario.photoeditor.photoeditor.sticker.Sticker;
import com.prisario.photoeditor.photoeditor.sticker.StickerListener;
import com.prisario.photoeditor.photoeditor.sticker.StickerTouchAdapter;
import com.prisario.photoeditor.photoeditor.sticker.StickerTouchListener;
import com.prisario.photoeditor.puzzle.editor.free.FreeTemplate;

import java.util.Arrays;

/**
 * Canvas of the free collage: one sticker per photo over a background skin. A photo is placed by
 * its template once it and the view's size are known. A tap on a photo asks its owner to edit it,
 * the top-left icon deletes it and the bottom-right icon scales and turns it.
 */
public final class StickerView extends com.prisario.photoeditor.photoeditor.sticker.StickerView
        implements StickerListener, StickerTouchListener {

    private StickerView(Context context) {
        super(context);
    }

    public static StickerView create(Context context) {
        StickerView view = new StickerView(context);
        // The same 10 dp radius is used for both corner icons.
        int radius = DensityUtils.dp2px(context, 10.0f);
        DrawableSticker delete = new DrawableSticker(VectorDrawableCompat.create(context.getResources(),
                DrawableRes.stickerIconClose, null), 0);
        delete.setIconRadius(radius);
        // The delete icon's action is this view, so a touch on it ends in onTouchUp below; the
        // scale icon gets a StickerTouchAdapter instead.
        delete.setIconAction(view);
        DrawableSticker scale = new DrawableSticker(VectorDrawableCompat.create(context.getResources(),
                DrawableRes.stickerIconScale, null), 3);
        scale.setIconRadius(radius);
        scale.setIconAction(new StickerTouchAdapter());
        view.setIcons(Arrays.asList(delete, scale));
        view.showIcons();
        view.showBorder();
        // The view listens to its own sticker events, so onStickerAction can reach the owner of
        // the photo that was tapped.
        view.setStickerListener(view);
        return view;
    }

    /**
     * Sets the background skin, drawn over the whole view; null leaves none.
     */
    public void addSticker(Drawable background) {
        setBackground(background);
    }

    public void addSticker(StickerImageListener item, FreeTemplate template) {
        // The view and template are set before placeStickers runs, because placement reads the
        // template and onDrawableReady needs the view to run placement again.
        item.view = this;
        item.template = template;
        stickers.add(item);
        placeStickers();
    }

    /**
     * Places each photo whose matrix is still unset: its centre at (centerX, centerY) and its width
     * at width, as fractions of the view, turned by rotate degrees. A matrix set before the photo
     * arrives is kept.
     */
    void placeStickers() {
        for (Sticker sticker : stickers) {
            StickerImageListener item = (StickerImageListener) sticker;
            // A zero width on the view or on the photo means that size isn't known yet, so the
            // photo is skipped until a later call from onSizeChanged or onDrawableReady. An
            // identity matrix marks a photo that hasn't been placed; once placed, it keeps the
            // position the user gave it.
            if (getWidth() > 0 && item.getWidth() > 0 && item.getMatrix().isIdentity()) {
                // Example: for a view 1000 wide, a photo 500 wide and a template width of 0.5, the
                // scale is 0.5 × 1000 / 500 = 1, so the photo spans half the view.
                float scale = item.template.width * getWidth() / item.getWidth();
                Matrix matrix = item.getMatrix();
                // The photo's centre is moved to the origin first, so that the scale and the turn
                // act about the centre. It is then moved to its spot: with centerX and centerY
                // both 0.5 on a 1000x800 view, that spot is (500, 400).
                matrix.setTranslate(-item.getWidth() / 2f, -item.getHeight() / 2f);
                matrix.postScale(scale, scale);
                matrix.postRotate(item.template.rotate);
                matrix.postTranslate(item.template.centerX * getWidth(), item.template.centerY * getHeight());
            }
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change gives unplaced photos their first chance to be laid out; photos that are
        // already placed are not rescaled.
        placeStickers();
    }

    /**
     * The background and the photos at the view's size, without border or icons.
     */
    public Bitmap createBitmap() {
        // The view must be laid out first, because Bitmap.createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = getBackground();
        if (background != null) {
            // The background is stretched over the whole bitmap, matching how the view shows it.
            background.setBounds(0, 0, getWidth(), getHeight());
            background.draw(canvas);
        }
        drawStickers(canvas);
        return bitmap;
    }

    @Override
    public void onStickerAction(Sticker sticker, boolean isTouchEvent) {
        StickerActionListener listener = ((StickerImageListener) sticker).actionListener;
        // Only an action whose isTouchEvent is false asks the owner to edit; actions with
        // isTouchEvent true are ignored here.
        if (!isTouchEvent && listener != null) {
            listener.onStickerEdit();
        }
    }

    @Override
    public void onTouchDown(com.prisario.photoeditor.photoeditor.sticker.StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onTouchMove(com.prisario.photoeditor.photoeditor.sticker.StickerView stickerView, MotionEvent event) {
    }

    /**
     * The delete icon: the current photo leaves the canvas, then its owner is told.
     */
    @Override
    public void onTouchUp(com.prisario.photoeditor.photoeditor.sticker.StickerView stickerView, MotionEvent event) {
        // The current sticker is taken to be the photo whose delete icon was touched; it is cast
        // without a check.
        StickerImageListener item = (StickerImageListener) currentSticker;
        stickers.remove(item);
        // Cleared after removal, so the view no longer holds the removed photo as its current one.
        currentSticker = null;
        // The owner is told after the photo has left the list, so it sees the canvas without it.
        if (item.actionListener != null) {
            item.actionListener.onStickerDelete();
        }
    }
}
