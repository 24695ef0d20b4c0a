/*
 * Queries the media store off the main thread for one row per image folder. Then, on the main
 * thread, it prepends an all-images entry and hands the list to the panel's adapter.
 */
package com.prisario.photoeditor.puzzle.select;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

final class LoadBucketsTask extends AsyncTask {
    final BucketPanel panel;

    LoadBucketsTask(BucketPanel panel) {
        this.panel = panel;
    }

    protected final void onPostExecute(Object result) {
        List list = (List) result;
        ImageBucket allImages = ImageBucket.allImages(panel.activity);
        // With no folders, the all-images entry keeps a null cover; otherwise it borrows the cover
        // of the first folder, which is the first by case-insensitive name.
        if (!list.isEmpty()) {
            allImages.coverPath = ((ImageBucket) list.get(0)).coverPath;
        }
        int total = 0;
        for (ImageBucket imageBucket : (List<ImageBucket>) list) {
            // The total is the sum of the folder counts: folders of 3 and 5 images give an
            // all-images count of 8.
            total = imageBucket.count + total;
        }
        allImages.count = total;
        // Inserted at index 0 so the all-images entry becomes the first row.
        list.add(0, allImages);
        panel.adapter.setBuckets(list);
    }

    protected final Object doInBackground(Object[] params) {
        List arrayList = new ArrayList();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"count(_id)", "bucket_id", "bucket_display_name", "_data"};
        // the selection closes the WHERE clause early to group by bucket, keeping the newest image of each as cover
        Cursor query = panel.resolver.query(uri, projection, "[_size] > -1 ) GROUP BY [bucket_id] HAVING ([datetaken] = max([datetaken])", null, "[bucket_display_name] COLLATE NOCASE ASC");
        if (query != null && query.moveToFirst()) {
            do {
                ImageBucket imageBucket = new ImageBucket();
                // Column order follows the projection: count, bucket id, folder name, cover file
                // path.
                imageBucket.count = query.getInt(0);
                imageBucket.bucketId = query.getInt(1);
                imageBucket.name = query.getString(2);
                imageBucket.coverPath = query.getString(3);
                arrayList.add(imageBucket);
            } while (query.moveToNext());
        }
        if (query != null) {
            query.close();
        }
        return arrayList;
    }
}
