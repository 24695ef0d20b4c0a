/*
 * Loads the file paths for the panel's current bucket off the main thread, newest first. The
 * activity's progress dialog is shown before the load and dismissed when the list is handed to the
 * grid adapter. A path whose file no longer exists is replaced, where possible, by a matching
 * image found in the same folder.
 */
package com.prisario.photoeditor.puzzle.select;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.lb.library.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class LoadImagesTask extends AsyncTask {
    final ImageGridPanel panel;

    LoadImagesTask(ImageGridPanel panel) {
        this.panel = panel;
    }

    protected final Object doInBackground(Object[] params) {
        return loadImages();
    }

    protected final void onPostExecute(Object result) {
        List list = (List) result;
        panel.activity.getProgressHelper().dismiss();
        panel.adapter.setImages(list);
    }

    private List loadImages() {
        String[] selectionArgs;
        String selection = null;
        List arrayList = new ArrayList();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"_data", "_display_name"};
        String sortOrder = "[datetaken] DESC";
        // Bucket id 0, as in the all-images entry, leaves the query unfiltered, so every image is
        // returned.
        if (panel.bucket.bucketId == 0) {
            selectionArgs = null;
        } else {
            selection = "[bucket_id] = ?";
            selectionArgs = new String[]{String.valueOf(panel.bucket.bucketId)};
        }
        Cursor query = panel.resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        if (query != null && query.moveToFirst()) {
            do {
                String path = query.getString(0);
                if (FileUtil.isFileExists(path)) {
                    arrayList.add(path);
                } else {
                    // look in the same folder for an image file whose path contains the display name without extension
                    try {
                        File[] listFiles = new File(path.substring(0, path.lastIndexOf("/"))).listFiles();
                        String displayName = query.getString(1);
                        // Strips the extension: "IMG_1.jpg" becomes "IMG_1", so a file named
                        // "IMG_1.png" in that folder can still match.
                        displayName = displayName.substring(0, displayName.lastIndexOf("."));
                        for (File file : listFiles) {
                            if (file.isFile() && file.exists()) {
                                String absolutePath = file.getAbsolutePath();
                                // A file must contain that name, must not already be collected,
                                // and must have a MIME type containing "image"; the break keeps at
                                // most one substitute per missing row.
                                if (absolutePath.contains(displayName) && !arrayList.contains(absolutePath) && FileUtil.getMimeType(absolutePath).contains("image")) {
                                    arrayList.add(absolutePath);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } while (query.moveToNext());
        }
        if (query != null) {
            query.close();
        }
        return arrayList;
    }

    protected final void onPreExecute() {
        panel.activity.getProgressHelper().show();
    }
}
