package com.prisario.photoeditor.puzzle.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.a.f;
import com.prisario.photoeditor.view.sticker.StickerView;

/**
 * Adds the loaded bitmap to the sticker view as a CENTER_CROP drawable. On failure, the error
 * drawable is added as a sticker instead.
 */
public final class StickerBitmapTarget extends f {

    private StickerView stickerView;

    public StickerBitmapTarget(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public void c(Drawable errorDrawable) {
        super.c(errorDrawable);
        stickerView.addSticker(errorDrawable);
    }

    @Override
    public void a(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        ScaleTypeBitmapDrawable drawable = new ScaleTypeBitmapDrawable(bitmap);
        stickerView.addSticker(drawable);
    }
}
