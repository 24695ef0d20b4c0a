/*
 * A Glide target that adds a loaded bitmap to a StickerView as a new sticker, wrapped in a
 * ScaleTypeBitmapDrawable. If loading fails, the error drawable Glide passes is added as the
 * sticker instead.
 */
package com.prisario.photoeditor.puzzle.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prisario.photoeditor.view.sticker.StickerView;

public final class StickerBitmapTarget extends SimpleTarget<Bitmap> {

    private StickerView stickerView;

    public StickerBitmapTarget(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        stickerView.addSticker(errorDrawable);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        ScaleTypeBitmapDrawable drawable = new ScaleTypeBitmapDrawable(bitmap);
        stickerView.addSticker(drawable);
    }
}
