/*
 * Builds a 256-entry colour lookup in run and uploads it as a one-row texture, storing the texture
 * name in slot 0 of the owning CurveFilter's textureIds.
 */
package com.prisario.photoeditor.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.prisario.photoeditor.filter.util.OpenGlUtils;

/**
 * Loads CurveFilter's curve: an S-curve that deepens shadows and lifts highlights, a little
 * warmer in red and cooler in blue. GL thread only.
 */
final class CurveTextureSetupTask implements Runnable {
    final CurveFilter owner;

    CurveTextureSetupTask(CurveFilter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int[] colors = new int[256];
        for (int i = 0; i < 256; i++) {
            float x = i / 255f;
            // The sine term pulls values below the middle down and values above it up: input 0.25
            // maps to 0.15, and 0.75 to 0.85.
            float s = x - 0.1f * (float) Math.sin(2 * Math.PI * x);
            // warm peaks at the middle: x = 0.5 gives red 135, green 128 and blue 120 after
            // channel rounds.
            float warm = 0.03f * (float) Math.sin(Math.PI * x);
            colors[i] = Color.rgb(channel(s + warm), channel(s), channel(s - warm));
        }
        owner.textureIds[0] = loadCurve(colors);
    }

    static int channel(float value) {
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255);
    }

    /**
     * Uploads a 256 x 1 lookup texture: entry i holds the output of each channel for input i.
     */
    static int loadCurve(int[] colors) {
        return OpenGlUtils.loadTexture(Bitmap.createBitmap(colors, 256, 1, Bitmap.Config.ARGB_8888), -1, true);
    }
}
