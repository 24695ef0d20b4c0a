/*
 * Handles a failed background load for FreeLayoutView by loading the first built-in icon and
 * storing it as the saved skin. The path that failed is compared with the default, so a failing
 * default is not loaded again. Returning true from onLoadFailed tells Glide the failure is
 * handled, so the target's own failure handling is skipped. onResourceReady returns false, so
 * Glide delivers the bitmap to the target as usual.
 */
package com.prisario.photoeditor.puzzle.editor.free;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prisario.photoeditor.puzzle.image.StickerImageLoader;

/**
 * Switches to the first built-in background unless that was the one requested.
 */
final class BackgroundLoadListener implements RequestListener<Bitmap> {

    final FreeLayoutView owner;
    final String previousPath;

    BackgroundLoadListener(FreeLayoutView owner, String previousPath) {
        this.owner = owner;
        this.previousPath = previousPath;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        String url = TemplateParser.getFreeIconPath(0);
        if (!url.equals(previousPath)) {
            StickerImageLoader.loadSticker(owner.stickerView, url, null);
            owner.activity.getPrefs().setFreeSkin(url);
        }
        return true;
    }

    @Override
    public final boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
            boolean isFirstResource) {
        return false;
    }
}
