/*
 * Maps a slider value onto GPUImage's hue filter, which starts at no rotation.
 */
package com.prisario.photoeditor.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

/**
 * Hue rotation: -100 to 100 gives -180 to 180 degrees.
 */
public final class HueAdjust extends AdjustItem {

    public HueAdjust() {
        super(new GPUImageHueFilter(0f));
    }

    /**
     * Each step is 1.8 degrees: 50 gives 90, and -100 gives -180.
     */
    @Override
    protected void apply(int value) {
        ((GPUImageHueFilter) getBody()).setHue(value * 1.8f);
    }
}
