/*
 * Each call runs a new MediaStore query, moves to position next modulo the row count and passes
 * that file and the display size to BitmapDecoder. Because the query runs again on every call, a
 * newly added image takes position 0 and moves the others down by one. A null cursor, a failed
 * move or a decode exception all return null, and the cursor is closed in every case.
 */
package photo.view.hd.gallery.model.core;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import photo.view.hd.gallery.ui.bitmap.BitmapDecoder;
import photo.view.hd.gallery.view.BitmapProvider;

/**
 * The slideshow's pictures: each call gives the next image of MediaStore, newest first, decoded
 * near the screen's size, and starts over after the last.
 */
public final class DefaultModel implements BitmapProvider {
    private int next;

    @Override
    public final Bitmap provideBitmap(Context context) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, "date_added desc");
        if (cursor == null) {
            return null;
        }
        try {
            // Example with three images: calls 0 to 3 read positions 0, 1, 2, 0. With no images,
            // max(1, 0) avoids a division by zero, moveToPosition(0) fails, and the call returns
            // null.
            if (!cursor.moveToPosition(next++ % Math.max(1, cursor.getCount()))) {
                return null;
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return BitmapDecoder.decodeBitmap(context, cursor.getString(0), metrics.widthPixels,
                    metrics.heightPixels, 0L, null);
        } catch (Exception e) {
            return null;
        } finally {
            cursor.close();
        }
    }
}
