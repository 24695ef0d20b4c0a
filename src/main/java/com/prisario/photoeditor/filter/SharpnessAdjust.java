/*
 * Maps a slider value onto GPUImage's sharpen filter, which starts at 0 and makes no change.
 */
package com.prisario.photoeditor.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

/**
 * Sharpness: -100 to 100 gives GPUImage's -4 to 4.
 */
public final class SharpnessAdjust extends AdjustItem {

    public SharpnessAdjust(Context context) {
        super(new GPUImageSharpenFilter(0f));
    }

    /**
     * Dividing by 25 fits the range: 50 gives 2, and -100 gives -4.
     */
    @Override
    protected void apply(int value) {
        ((GPUImageSharpenFilter) getBody()).setSharpness(value / 25f);
    }
}
