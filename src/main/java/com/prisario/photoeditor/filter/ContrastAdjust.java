/*
 * Maps the slider value linearly onto GPUImage contrast as 1 + value / 200, so 40 gives 1.2 and 0
 * gives the neutral 1.
 */
package com.prisario.photoeditor.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

/**
 * Contrast: -100 to 100 gives a factor of 0.5 to 1.5.
 */
public final class ContrastAdjust extends AdjustItem {

    public ContrastAdjust() {
        super(new GPUImageContrastFilter(1f));
    }

    @Override
    protected void apply(int value) {
        ((GPUImageContrastFilter) getBody()).setContrast(1 + value / 200f);
    }
}
