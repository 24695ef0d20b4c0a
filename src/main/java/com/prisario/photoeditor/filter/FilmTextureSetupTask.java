/*
 * Uploads five raw-resource images as GL textures and stores each texture id in the owning
 * FilmFilter's textureIds, with slot i taking IMAGES[i].
 */
package com.prisario.photoeditor.filter;

import com.prisario.photoeditor.RawIds;
import com.prisario.photoeditor.filter.util.OpenGlUtils;

/**
 * Loads FilmFilter's five images in slot order. GL thread only.
 */
final class FilmTextureSetupTask implements Runnable {
    /**
     * The order here decides which textureIds slot each image lands in.
     */
    private static final int[] IMAGES = {
            RawIds.multiTexture2Curve, RawIds.multiTexture2Gradient, RawIds.multiTexture2Vignette,
            RawIds.multiTexture2Grain, RawIds.multiTexture2Paper};

    final FilmFilter owner;

    FilmTextureSetupTask(FilmFilter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (int i = 0; i < IMAGES.length; i++) {
            // Each call decodes the resource with the owner's context and uploads it as a new
            // texture.
            owner.textureIds[i] = OpenGlUtils.loadTextureResource(owner.context, IMAGES[i]);
        }
    }
}
