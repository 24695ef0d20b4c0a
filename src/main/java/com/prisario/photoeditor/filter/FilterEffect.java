/*
 * Keeps a focus circle's centre, the output size and a radius, and sends them to the shader as the
 * center, resolution and radius uniforms. Each uniform write is queued through GPUFilter's draw
 * queue, so it reaches the GPU on the GL thread just before the next draw. onInit resolves the
 * locations, and the output size must be known before translate divides by it. Subclasses supply
 * the shader and decide what level does.
 */
package com.prisario.photoeditor.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.prisario.photoeditor.filter.base.GPUFilter;
import com.prisario.photoeditor.filter.util.OpenGlUtils;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * An effect around a focus circle that a drag moves and a pinch sizes. The centre is in texture
 * coordinates (0 to 1, y down), the radius (paramValue) a fraction of the width; level is the
 * effect's strength.
 */
public abstract class FilterEffect extends GPUFilter {
    /**
     * Location of the radius uniform, which subclasses also write; GL gives -1 when the shader has
     * no such uniform.
     */
    protected int paramLocation;
    /**
     * Scale multiplies this value, so a radius of 0 stays 0.
     */
    protected float paramValue;
    protected float level;
    private int centerLocation;
    private int resolutionLocation;
    private final float[] center = {0.5f, 0.5f};
    private final float[] resolution = new float[2];
    /**
     * Only stored for the seek bar; no uniform depends on it.
     */
    private int progress = 50;

    public FilterEffect(Context context, int shaderId) {
        super(GPUImageFilter.NO_FILTER_VERTEX_SHADER, OpenGlUtils.readShader(context, shaderId));
    }

    @Override
    public void onInit() {
        paramLocation = GLES20.glGetUniformLocation(programId, "radius");
        centerLocation = GLES20.glGetUniformLocation(programId, "center");
        resolutionLocation = GLES20.glGetUniformLocation(programId, "resolution");
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        resolution[0] = width;
        resolution[1] = height;
        // The centre is queued here too, so the shader receives it before any drag moves it.
        setFloatVec2(resolutionLocation, resolution);
        setFloatVec2(centerLocation, center);
    }

    public abstract void setLevel(float level);

    public final void setIntensity(float intensity) {
        setLevel(intensity);
    }

    /**
     * The seek bar position kept for this effect, 50 at first.
     */
    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final int getProgress() {
        return progress;
    }

    /**
     * Moves the centre against a scroll distance in pixels, so that it follows the finger.
     */
    public final void translate(float dx, float dy) {
        // Dividing by the output size turns pixels into texture units: a 100 px scroll on a 1000
        // px wide output moves x from 0.5 to 0.4.
        center[0] -= dx / resolution[0];
        center[1] -= dy / resolution[1];
        setFloatVec2(centerLocation, center);
    }

    /**
     * Grows the radius by the pinch's change of scale: 0.1 makes it 10% larger.
     */
    public final void scale(float delta) {
        // Example: a radius of 0.3 with delta -0.5 becomes 0.15.
        paramValue *= 1 + delta;
        setFloat(paramLocation, paramValue);
    }
}
