package com.prisario.photoeditor.filter;

import com.prisario.photoeditor.RawIds;
import com.prisario.photoeditor.filter.util.OpenGlUtils;

/**
 * Loads MultiTextureFilter2's five images in slot order. GL thread only.
 */
final class MultiTextureFilter2SetupTask implements Runnable {
    private static final int[] IMAGES = {
            RawIds.multiTexture2Curve, RawIds.multiTexture2Gradient, RawIds.multiTexture2Vignette,
            RawIds.multiTexture2Grain, RawIds.multiTexture2Paper};

    final MultiTextureFilter2 owner;

    MultiTextureFilter2SetupTask(MultiTextureFilter2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (int i = 0; i < IMAGES.length; i++) {
            owner.textureIds[i] = OpenGlUtils.loadTextureResource(owner.context, IMAGES[i]);
        }
    }
}
