/*
 * Applies one fixed 4x4 colour matrix through GPUImage's colour matrix filter.
 */
package com.prisario.photoeditor.gpu;

import com.prisario.photoeditor.filter.base.GPUFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The one-tap enhance: saturation x1.2, then contrast x1.1 around mid-grey.
 */
public class ColorMatrixFilter extends GPUFilter {
    // row i gives output channel i from (r, g, b, a); the alpha column adds the contrast offset
    private static final float[] ENHANCE = {
            1.2733f, -0.1574f, -0.0159f, -0.05f,
            -0.0468f, 1.1626f, -0.0159f, -0.05f,
            -0.0468f, -0.1574f, 1.3041f, -0.05f,
            0f, 0f, 0f, 1f};

    public ColorMatrixFilter() {
        // GPUImage mixes the matrix result with the original by this weight, so 1 applies the
        // matrix fully.
        super(new GPUImageColorMatrixFilter(1f, ENHANCE));
    }
}
