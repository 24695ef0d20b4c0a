/*
 * Plain holder for one folder of images: its image count, id, cover path and display name.
 */
package com.prisario.photoeditor.puzzle.select;

import android.content.Context;

import com.prisario.photoeditor.StringRes;

public final class ImageBucket {
    public int count;
    public int bucketId;
    public String coverPath;
    public String name;

    /**
     * Leaves bucketId at 0, which LoadImagesTask reads as no folder filter; count and coverPath
     * stay unset here.
     */
    public static ImageBucket allImages(Context context) {
        ImageBucket bucket = new ImageBucket();
        bucket.name = context.getString(StringRes.all_images);
        return bucket;
    }
}
