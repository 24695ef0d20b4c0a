/*
 * Builds a 256-step grey ramp bent upward by a sine bump and loads it as the owner's curve
 * texture.
 */
package com.prisario.photoeditor.filter;

import android.graphics.Color;

/**
 * Loads LuminanceCurveFilter's curve: it brightens the mid-tones and keeps black and white. GL
 * thread only.
 */
final class LuminanceCurveSetupTask implements Runnable {
    final LuminanceCurveFilter owner;

    LuminanceCurveSetupTask(LuminanceCurveFilter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int[] colors = new int[256];
        for (int i = 0; i < 256; i++) {
            float x = i / 255f;
            // At x=0.5 the bump adds 0.15, so channel gets 0.65. At x=0 and x=1 the sine is 0, so
            // the ends pass to channel unchanged.
            int value = CurveTextureSetupTask.channel(x + 0.15f * (float) Math.sin(Math.PI * x));
            // Equal channels apply the same curve to red, green and blue.
            colors[i] = Color.rgb(value, value, value);
        }
        owner.textureIds[0] = CurveTextureSetupTask.loadCurve(colors);
    }
}
