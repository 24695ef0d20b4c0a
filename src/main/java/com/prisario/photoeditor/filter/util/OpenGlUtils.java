/*
 * Reads shader text from raw resources and uploads bitmaps as textures through GPUImage's
 * utilities.
 */
package com.prisario.photoeditor.filter.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Shader sources and textures from raw resources, through GPUImage's helpers.
 */
public final class OpenGlUtils {

    private OpenGlUtils() {
    }

    public static String readShader(Context context, int rawId) {
        // The whole resource is read into one string, ready to compile.
        return GPUImageFilter.convertStreamToString(context.getResources().openRawResource(rawId));
    }

    /**
     * Uploads the bitmap to the bound texture unit, into usedTexId or a new texture when it is -1.
     * GL thread only.
     */
    public static int loadTexture(Bitmap bitmap, int usedTexId, boolean recycle) {
        return jp.co.cyberagent.android.gpuimage.util.OpenGlUtils.loadTexture(bitmap, usedTexId, recycle);
    }

    public static int loadTextureResource(Context context, int rawId) {
        Bitmap bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(rawId));
        // -1 asks for a new texture. true recycles the decoded bitmap after upload, so the caller
        // is left with only the returned id.
        return loadTexture(bitmap, -1, true);
    }
}
