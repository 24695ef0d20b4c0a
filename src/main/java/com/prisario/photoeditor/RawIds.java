/*
 * Names the raw resources behind the GPU filters: shader sources, such as the one FilmFilter loads
 * through OpenGlUtils.readShader, and the images named after the multi-texture filters.
 */
package com.prisario.photoeditor;

/**
 * The filters' shaders and texture images in res/raw.
 */
public final class RawIds {
    /**
     * Shader entries end in Shader; the overlay shader has two variants, Alt and Default, and the
     * resolution filter has three.
     */
    public static final int blurShader = R.raw.blur_shader;
    public static final int curveFilter2Shader = R.raw.curve_filter2_shader;
    public static final int curveShader = R.raw.curve_shader;
    public static final int gridShader = R.raw.grid_shader;
    public static final int multiTextureFilter2Shader = R.raw.multi_texture_filter2_shader;
    public static final int multiTextureShader = R.raw.multi_texture_shader;
    public static final int overlayShaderAlt = R.raw.overlay_shader_alt;
    public static final int overlayShaderDefault = R.raw.overlay_shader_default;
    public static final int radialBlurShader = R.raw.radial_blur_shader;
    public static final int resolutionFilter2Shader = R.raw.resolution_filter2_shader;
    public static final int resolutionFilter3Shader = R.raw.resolution_filter3_shader;
    public static final int resolutionFilterShader = R.raw.resolution_filter_shader;
    public static final int sharpenShader = R.raw.sharpen_shader;
    public static final int singleStepShader = R.raw.single_step_shader;
    public static final int vignetteShader = R.raw.vignette_shader;
    /**
     * multiTextureFirstImage and multiTextureSecondImage alias multi_texture_light and
     * multi_texture_vignette, while the five multiTexture2 images keep their resource suffixes:
     * curve, gradient, vignette, grain and paper.
     */
    public static final int multiTextureFirstImage = R.raw.multi_texture_light;
    public static final int multiTextureSecondImage = R.raw.multi_texture_vignette;
    public static final int multiTexture2Curve = R.raw.multi_texture2_curve;
    public static final int multiTexture2Gradient = R.raw.multi_texture2_gradient;
    public static final int multiTexture2Vignette = R.raw.multi_texture2_vignette;
    public static final int multiTexture2Grain = R.raw.multi_texture2_grain;
    public static final int multiTexture2Paper = R.raw.multi_texture2_paper;

    /**
     * Private, so the holder is never instantiated.
     */
    private RawIds() {
    }
}
