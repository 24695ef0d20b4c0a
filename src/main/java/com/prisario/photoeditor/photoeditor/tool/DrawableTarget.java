package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.a.f;
import com.prisario.photoeditor.photoeditor.sticker.DrawableSticker;

/**
 * Adds the loaded result as a sticker on the row's sticker view.
 */
final class DrawableTarget extends f {
    final StickerDownloadViewHolder viewHolder;

    DrawableTarget(StickerDownloadViewHolder stickerDownloadViewHolder) {
        this.viewHolder = stickerDownloadViewHolder;
    }

    @Override
    public final void a(Object obj) {
        this.viewHolder.adapter.stickerView.addSticker(new DrawableSticker((Drawable) obj));
    }
}
