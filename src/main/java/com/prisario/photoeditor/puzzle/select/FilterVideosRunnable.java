/*
 * Reads the "images" string-list extra from the activity's intent and looks up each path's media
 * type in the external MediaStore files table. Paths recorded as video are dropped and a toast
 * reports it. The remaining paths are posted to the UI thread for the selection panel. The list
 * from the intent is changed in place, and nothing is delivered when the extra is missing or
 * empty.
 */
package com.prisario.photoeditor.puzzle.select;

import android.database.Cursor;
import android.provider.MediaStore;

import com.prisario.photoeditor.StringRes;
import com.lb.library.ToastUtils;

import java.util.ArrayList;
import java.util.List;

final class FilterVideosRunnable implements Runnable {
    final PuzzleSelectActivity activity;


    FilterVideosRunnable(PuzzleSelectActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        List images = activity.getIntent().getStringArrayListExtra("images");
        if (images != null && !images.isEmpty()) {
            List videos = new ArrayList<>();
            boolean hasVideos = false;
            for (String path : (List<String>) images) {
                // One query per path, matching the stored file path column exactly; a path with no
                // row, or a null cursor, is kept as an image.
                Cursor cursor = activity.getContentResolver()
                        .query(MediaStore.Files.getContentUri("external"), new String[]{"media_type"}, "_data=?",
                                new String[]{path}, null);
                if (cursor != null && cursor.moveToNext()) {
                    int mediaType = cursor.getInt(0);
                    cursor.close();
                    // only images are kept
                    if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                        videos.add(path);
                        hasVideos = true;
                    }
                } else if (cursor != null) {
                    cursor.close();
                }
            }
            // Videos are removed only after the loop, because removing from the list being
            // iterated would throw a ConcurrentModificationException.
            if (hasVideos) {
                images.removeAll(videos);
                ToastUtils.show(this.activity, StringRes.videosNotSupported);
            }
            this.activity.runOnUiThread(new DeliverImagesRunnable(this, images));
        }
    }
}
