/*
 * Stores the slider value of one adjustment and forwards it to the subclass, which sets its
 * GPUImage filter's parameter.
 */
package com.prisario.photoeditor.filter;

import com.prisario.photoeditor.filter.base.GPUFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * One adjustment of the adjust tool, drawn by a GPUImage filter. The value is the seek bar's
 * progress, from -100 to 100; 0 leaves the image unchanged.
 */
public abstract class AdjustItem extends GPUFilter {
    private int value;

    protected AdjustItem(GPUImageFilter filter) {
        super(filter);
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
        apply(value);
    }

    public final boolean isChanged() {
        return value != 0;
    }

    /**
     * Subclasses build their filter at its neutral setting, since apply is not called until the
     * first setValue and value 0 must mean unchanged.
     */
    protected abstract void apply(int value);
}
