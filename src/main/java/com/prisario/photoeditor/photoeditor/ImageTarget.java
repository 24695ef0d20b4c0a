package com.prisario.photoeditor.photoeditor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives the image the editor opens: it becomes the preview, the compare image and the first
 * history entry.
 */
final class ImageTarget extends SimpleTarget<Bitmap> {
    final PhotoEditorActivity activity;

    ImageTarget(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        this.activity.previewView.setImageBitmap(bitmap);
        this.activity.pressedPreviewView.setImageBitmap(bitmap);
        EditHistory.getInstance().push(bitmap, false);
        this.activity.showLoading(false);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        this.activity.showLoading(false);
    }
}
