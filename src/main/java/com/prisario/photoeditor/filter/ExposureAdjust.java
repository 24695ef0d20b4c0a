/*
 * Passes the slider value to GPUImage exposure as value / 100, so 50 gives 0.5 and 0 gives the
 * neutral 0.
 */
package com.prisario.photoeditor.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;

/**
 * Exposure in stops: -100 to 100 gives -1 to +1.
 */
public final class ExposureAdjust extends AdjustItem {

    public ExposureAdjust() {
        super(new GPUImageExposureFilter(0f));
    }

    @Override
    protected void apply(int value) {
        ((GPUImageExposureFilter) getBody()).setExposure(value / 100f);
    }
}
