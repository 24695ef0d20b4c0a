/*
 * Maps a slider value onto GPUImage's saturation filter, which starts at 1 and leaves colours as
 * they are.
 */
package com.prisario.photoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/**
 * Saturation: -100 gives grey, 100 doubles it.
 */
public final class SaturationAdjust extends AdjustItem {

    public SaturationAdjust(Context context) {
        super(new GPUImageSaturationFilter(1f));
    }

    /**
     * value/100 is an offset from 1: -100 gives 0, and 50 gives 1.5.
     */
    @Override
    protected void apply(int value) {
        ((GPUImageSaturationFilter) getBody()).setSaturation(1 + value / 100f);
    }
}
