package com.prisario.photoeditor.puzzle.editor.free;

import com.bumptech.glide.load.b.aw;
import com.prisario.photoeditor.puzzle.image.StickerImageLoader;

/**
 * Switches to the first built-in background unless that was the one requested.
 */
final class BackgroundLoadListener implements com.bumptech.glide.f.h {

    final FreeLayoutView owner;
    final String previousPath;

    BackgroundLoadListener(FreeLayoutView owner, String previousPath) {
        this.owner = owner;
        this.previousPath = previousPath;
    }

    @Override
    public final boolean a(aw resource) {
        String url = TemplateParser.getFreeIconPath(0);
        // When the requested path already was the default, nothing is reloaded. Otherwise the
        // default is loaded and stored as the skin.
        if (!url.equals(previousPath)) {
            StickerImageLoader.loadSticker(owner.stickerView, url, null);
            owner.activity.getPuzzlePrefs().setFreeSkin(url);
        }
        return true;
    }

    @Override
    public final boolean b(Object model) {
        return false;
    }
}
