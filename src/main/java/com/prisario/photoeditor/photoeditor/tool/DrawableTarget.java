/*
 * Glide target for downloaded stickers: once the drawable is loaded, it wraps it in a
 * DrawableSticker and adds it to the sticker view of the holder's fragment.
 * StickerDownloadViewHolder passes one to Glide as the load target.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prisario.photoeditor.photoeditor.sticker.DrawableSticker;

final class DrawableTarget extends SimpleTarget<Drawable> {
    final StickerDownloadViewHolder viewHolder;

    DrawableTarget(StickerDownloadViewHolder stickerDownloadViewHolder) {
        this.viewHolder = stickerDownloadViewHolder;
    }

    @Override
    public final void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        this.viewHolder.fragment.stickerView.addSticker(new DrawableSticker(drawable));
    }
}
