/*
 * Holds the string ids that filters hand back from getResourceId, as FilmFilter does with
 * multiTexture2; each one aliases a gpu_filter_ string.
 */
package com.prisario.photoeditor;

/**
 * Display names of the filters (getResourceId).
 */
public final class FilterResIds {
    public static final int curve = R.string.gpu_filter_curve;
    public static final int curve2 = R.string.gpu_filter_curve2;
    public static final int multiTexture = R.string.gpu_filter_multi_texture;
    public static final int multiTexture2 = R.string.gpu_filter_multi_texture2;
    public static final int overlay = R.string.gpu_filter_overlay;
    public static final int sharpen = R.string.gpu_filter_sharpen;
    public static final int singleStep = R.string.gpu_filter_single_step;
    public static final int vignette = R.string.gpu_filter_vignette;

    /**
     * Private, so the class only holds constants and is never instantiated.
     */
    private FilterResIds() {
    }
}
