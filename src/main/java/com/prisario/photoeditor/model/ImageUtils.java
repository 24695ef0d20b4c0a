/*
 * Wraps the gallery's path lookup and a cheap blur that scales an image down and back up.
 */
package com.prisario.photoeditor.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import photo.view.hd.gallery.tool.UriUtils;

/**
 * Image helpers of the editor.
 */
public final class ImageUtils {

    /**
     * The file path behind a file or media Uri: the gallery's UriUtils.getFilePath.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        return UriUtils.getFilePath(context, uri);
    }

    /**
     * A blurred copy of the same size, made on the CPU: the image is shrunk to an eighth and
     * scaled back up with filtering.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: 100x9 becomes 12x1, because max keeps each side at least 1 pixel. A smaller
        // copy loses more detail and so blurs more.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / 8), Math.max(1, height / 8), true);
        // Filtering on the way up smooths the enlarged pixels into a blur.
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
