/*
 * Writes a bitmap to a timestamped JPEG on a worker thread and reports the final path, or null.
 * onPreExecute and onPostExecute call the optional SaveCallback on the main thread. doInBackground
 * creates the file, compresses into it, renames it, then waits on a CountDownLatch until
 * MediaScanCallback reports the scan, so onComplete runs only after that. setListener must be
 * called before execute() for onStart to be delivered.
 */
package com.prisario.photoeditor.puzzle.editor;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import com.prisario.photoeditor.photoeditor.util.MediaScanner;
import com.lb.library.FileUtil;
import com.lb.library.IOUtils;
import com.lb.library.TimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

public final class SaveBitmapTask extends AsyncTask<Void, Void, String> {
    private Application application;
    private SaveCallback listener;
    private Bitmap bitmap;
    /**
     * When null, createImageFile falls back to DCIM/Pictures on external storage.
     */
    private final String savePath;

    public SaveBitmapTask(Context context, Bitmap bitmap, String savePath) {
        this.application = (Application) context.getApplicationContext();
        this.bitmap = bitmap;
        this.savePath = savePath;
    }

    @Override
    protected final void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected final String doInBackground(Void... voids) {
        return saveBitmap();
    }

    /**
     * The file is written without an extension and then renamed to end in ".jpg". The result stays
     * null when bitmap is null, the compress fails or the rename fails.
     */
    private String saveBitmap() {
        String filePath = null;
        File imageFile = createImageFile();
        if (bitmap != null) {
            FileOutputStream stream = null;
            boolean compressed = false;
            try {
                stream = new FileOutputStream(imageFile);
                // A compress error is only logged; the file is then neither renamed nor scanned.
                compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(stream);
            }
            File file = new File(imageFile.getAbsolutePath() + ".jpg");
            if (compressed && imageFile.renameTo(file)) {
                filePath = file.getAbsolutePath();
                // block until the media scan of the saved file has reported back
                final CountDownLatch latch = new CountDownLatch(1);
                new MediaScanner(application, filePath, "image/*", new MediaScanCallback(this, latch));
                try {
                    // The wait has no timeout, so the worker thread stays blocked until the
                    // scanner's callback counts the latch down.
                    latch.await();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The bitmap is recycled whether or not the save worked, so the caller must not draw
            // it after running this task.
            bitmap.recycle();
        }
        return filePath;
    }

    /**
     * savePath is joined to the name with no separator added, so it must already end with one.
     * Names only go down to the second, so two saves in the same second produce the same base
     * path.
     */
    private synchronized File createImageFile() {
        String dirPath;
        String imagePath;
        if (savePath != null) {
            dirPath = savePath;
        } else {
            String PATH_EXTERNAL_STORAGE = Environment.getExternalStorageDirectory().getAbsolutePath();
            dirPath = PATH_EXTERNAL_STORAGE + "/DCIM/Pictures/";
        }
        // The quotes make IMG a literal prefix in the date pattern; the rest is the local date and
        // time.
        String timeStamp = TimeUtil.format(System.currentTimeMillis(), "'IMG'_yyyyMMdd_HHmmss");
        imagePath = dirPath + timeStamp;
        FileUtil.createFile(imagePath, true);
        return new File(imagePath);
    }

    @Override
    protected final void onPostExecute(String path) {
        if (listener != null) {
            listener.onComplete(path);
        }
    }

    public final void setListener(SaveCallback listener) {
        this.listener = listener;
    }
}
