/*
 * Wraps one GPUImage and the GPUFilter it currently draws. setFilter keeps the GPUFilter and hands
 * GPUImage that filter's image filter, so the GPUFilter's hooks run inside GPUImage's drawing. The
 * view, background colour and image pass straight through to GPUImage.
 */
package com.prisario.photoeditor.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.prisario.photoeditor.filter.base.GPUFilter;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Draws an image through a GPUFilter with GPUImage: on a GLSurfaceView for a preview, or off
 * screen for the read-back, which callers reach under four names. GPUImage refuses a device
 * without OpenGL ES 2.0, as Robolectric's default configuration reports; runs there report
 * reqGlEsVersion 0x20000.
 */
public class GPURenderer {
    private final GPUImage gpuImage;
    private GPUFilter filter;

    /**
     * Starts with a pass-through filter, so a new renderer draws the image unchanged and getFilter
     * already has a value.
     */
    public GPURenderer(Context context) {
        gpuImage = new GPUImage(context);
        setFilter(new GPUFilter());
    }

    public void setGLSurfaceView(GLSurfaceView view) {
        gpuImage.setGLSurfaceView(view);
    }

    /**
     * The background colour, each channel from 0 to 1.
     */
    public void setRgb(float red, float green, float blue) {
        gpuImage.setBackgroundColor(red, green, blue);
    }

    public void setFilter(GPUFilter filter) {
        this.filter = filter;
        // GPUImage holds the image filter, not the GPUFilter. A given GPUFilter always returns the
        // same image filter object.
        gpuImage.setFilter(filter.getImageFilter());
    }

    public GPUFilter getFilter() {
        return filter;
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
    }

    /**
     * Renders the image through the filter into a new bitmap of the image's size.
     */
    public Bitmap getBitmapWithFilterApplied() {
        return gpuImage.getBitmapWithFilterApplied();
    }

    /**
     * This and the next two methods are aliases that all render off screen the same way.
     */
    public Bitmap getBitmap() {
        return getBitmapWithFilterApplied();
    }

    public Bitmap getFilteredBitmap() {
        return getBitmapWithFilterApplied();
    }

    public Bitmap captureBitmap() {
        return getBitmapWithFilterApplied();
    }
}
