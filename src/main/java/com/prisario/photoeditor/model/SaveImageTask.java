/*
 * Saves in three steps across threads. doInBackground picks the folder, records it in the static
 * saveDirectory before writing, and writes EditHistory's current bytes to fileName. onPostExecute,
 * on the UI thread, either reports a failure at once or starts a MediaScanner with this task as
 * its callback. onScanned keeps the Uri and posts this task to the main thread, where run hands
 * the Uri to the listener.
 */
package com.prisario.photoeditor.model;

import android.app.Application;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.lb.library.IOUtils;
import com.lb.library.MainThreadHandler;
import com.lb.library.TimeUtil;
import com.prisario.photoeditor.photoeditor.EditHistory;
import com.prisario.photoeditor.photoeditor.util.MediaScanner;
import com.prisario.photoeditor.photoeditor.util.ScanCallback;
import com.prisario.photoeditor.thread.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executor;

/**
 * Writes the editor's current image (the JPEG on top of EditHistory) into the output folder,
 * scans it into the media store and reports the scanned Uri to the listener on the UI thread.
 */
public final class SaveImageTask extends AsyncTask<Void, Void, File> implements ScanCallback, Runnable {
    /**
     * The editor's worker, so edits pushed before the save are written.
     */
    public static final Executor executor = ThreadPool.getInstance();
    /**
     * Absolute path of the folder the last save wrote to.
     */
    public static String saveDirectory;
    private final Application application;
    private final String fileName;
    private final String outputDir;
    private final SaveListener listener;
    /**
     * Written by onScanned and read by run on the main thread.
     */
    private Uri result;

    public SaveImageTask(Application application, String fileName, String outputDir, SaveListener listener) {
        this.application = application;
        this.fileName = fileName;
        this.outputDir = outputDir;
        this.listener = listener;
    }

    /**
     * The name is IMG_, then the date as yyyyMMdd, an underscore, the time as HHmmss, and .jpg.
     * Two saves in the same second get the same name.
     */
    public static String createFileName() {
        return TimeUtil.format(System.currentTimeMillis(), "'IMG'_yyyyMMdd_HHmmss") + ".jpg";
    }

    @Override
    protected final File doInBackground(Void... voids) {
        // Without an output folder the image goes to DCIM/Pictures, as the collage does.
        File dir = this.outputDir != null ? new File(this.outputDir)
                : new File(Environment.getExternalStorageDirectory(), "DCIM/Pictures");
        // The result is not checked; if the folder cannot be made, the FileOutputStream below
        // throws.
        dir.mkdirs();
        saveDirectory = dir.getAbsolutePath();
        File file = new File(dir, this.fileName);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            // The bytes are written as they are, so the image is not re-encoded.
            stream.write(EditHistory.getInstance().getCurrentBytes());
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both paths; stream is still null if opening the file failed.
            IOUtils.closeQuietly(stream);
        }
    }

    @Override
    protected final void onPostExecute(File file) {
        // A null file means the write failed, so the listener is told without a scan.
        if (file == null) {
            this.listener.onResult(null);
        } else {
            // This task receives the scan's result through onScanned.
            new MediaScanner(this.application, file, "image/jpeg", this);
        }
    }

    @Override
    public final void onScanned(Uri uri) {
        this.result = uri;
        // Posting moves the listener call onto the main thread, whichever thread delivered the
        // scan result.
        MainThreadHandler.getInstance().post(this);
    }

    @Override
    public final void run() {
        this.listener.onResult(this.result);
    }
}
