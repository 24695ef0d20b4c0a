/*
 * Reverses an animator's progress by mapping each input fraction to one minus it.
 */
package com.prisario.file.view;

import android.view.animation.Interpolator;

/**
 * Plays an indicator animator backwards, for the dot that loses the selection.
 */
public class IndicatorInterpolator implements Interpolator {
    public IndicatorInterpolator(CircleIndicator indicator) {
    }

    @Override
    public float getInterpolation(float value) {
        // abs keeps the output non-negative past 1: 0.25 gives 0.75, and 1.2 gives 0.2.
        return Math.abs(1.0f - value);
    }
}
