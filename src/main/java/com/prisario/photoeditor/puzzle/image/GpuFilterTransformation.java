/*
 * A Glide BitmapTransformation that runs an optional GPUFilter through a GPURenderer, then flips
 * and rotates the result. Callers set the filter, flip flags and rotation before Glide calls
 * transform. transform resets the flips and rotation after applying them, but keeps the Matrix it
 * builds in a field. updateDiskCacheKey mixes the filter's class name, both flip flags and the
 * rotation into the cache key.
 */
package com.prisario.photoeditor.puzzle.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.prisario.photoeditor.filter.GPURenderer;
import com.prisario.photoeditor.filter.base.GPUFilter;

import java.security.MessageDigest;

public final class GpuFilterTransformation extends BitmapTransformation {

    private GPUFilter filter;
    private GPURenderer filterHelper;
    private Context context;
    private boolean horizontalFlip;
    private boolean verticalFlip;
    private int rotation;
    private Matrix matrix;

    public GpuFilterTransformation(Context context) {
        this.context = context;
        this.filter = null;
        this.filterHelper = new GPURenderer(this.context);
    }

    public void setFilter(GPUFilter filter) {
        this.filter = filter;
    }

    public void flipHorizontal(boolean state) {
        this.horizontalFlip = state;
    }

    public void flipVertical(boolean state) {
        this.verticalFlip = state;
    }

    public void rotate(int rotation) {
        this.rotation = rotation;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // With no filter, the input bitmap goes straight to the geometry step.
        if (filter != null) {
            filterHelper.setImage(toTransform);
            filterHelper.setFilter(filter);
            toTransform = filterHelper.getFilteredBitmap();
        }

        // Once matrix exists, this block runs on every later call, and the post calls below add
        // onto whatever the matrix already holds.
        if (this.horizontalFlip || this.verticalFlip || this.rotation != 0 || matrix != null) {

            if (matrix == null) {
                matrix = new Matrix();
            }
            // Post-concatenation applies the vertical flip first, then the horizontal flip, then
            // the rotation in degrees. createBitmap with filtering enabled resamples the result
            // into a new bitmap.
            if (this.verticalFlip) {
                matrix.postScale(1, -1);
            }
            if (this.horizontalFlip) {
                matrix.postScale(-1, 1);
            }
            if (this.rotation != 0) {
                matrix.postRotate(this.rotation);
            }
            toTransform = Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
            this.horizontalFlip = this.verticalFlip = false;
            this.rotation = 0;
        }
        return toTransform;

    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(("GpuFilterTransformation-" + (filter == null ? "Null"
                : filter.getClass().getSimpleName()) + horizontalFlip + verticalFlip + rotation).getBytes(CHARSET));
    }

}
