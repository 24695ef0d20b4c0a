/*
 * A Glide target that turns a loaded bitmap into a BitmapDrawable, using the context's resources
 * for its density, and hands it to a StickerImageListener. A failed load reports Glide's error
 * drawable through the same onDrawableReady call, so the listener receives a drawable either way
 * and cannot tell success from failure by the call alone.
 */
package com.prisario.photoeditor.puzzle.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prisario.photoeditor.view.sticker.StickerImageListener;

public final class StickerDrawableTarget extends SimpleTarget<Bitmap> {
    private StickerImageListener callback;
    private Context context;

    public StickerDrawableTarget(Context context, StickerImageListener callback) {
        this.callback = callback;
        this.context = context;
    }

    public StickerImageListener getCallback() {
        return callback;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        callback.onDrawableReady(errorDrawable);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        callback.onDrawableReady(drawable);
    }
}
