/*
 * Maps a slider value onto GPUImage's white balance filter, which starts at 5000 K with no tint.
 */
package com.prisario.photoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * White balance: -100 to 100 gives 3000 K (cooler) to 7000 K (warmer).
 */
public final class TemperatureAdjust extends AdjustItem {

    public TemperatureAdjust(Context context) {
        super(new GPUImageWhiteBalanceFilter(5000f, 0f));
    }

    /**
     * Each step is 20 K around 5000: 50 gives 6000 K, and -25 gives 4500 K.
     */
    @Override
    protected void apply(int value) {
        ((GPUImageWhiteBalanceFilter) getBody()).setTemperature(5000 + value * 20);
    }
}
