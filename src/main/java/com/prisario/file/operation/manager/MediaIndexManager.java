package com.prisario.file.operation.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lb.library.IOUtils;
import com.lb.library.Logger;
import com.lb.library.MainThreadHandler;
import com.prisario.file.document.DocumentPrefs;
import com.prisario.file.document.DocumentTransfer;
import com.prisario.file.document.FileOperations;
import com.prisario.file.media.MediaStoreHelper;
import com.prisario.file.media.MimeTypes;
import com.prisario.file.operation.callback.FileOperationCallback;
import com.prisario.file.task.FileCopyTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs queued copy, move and delete tasks one after another on a worker thread, through
 * FileOperations and, where java.io cannot write (the SD card), DocumentTransfer. Keeps the media
 * index file that MediaListLoader reads. init must run first.
 */
public final class MediaIndexManager {
    private static final String TAG = "MediaIndexManager";
    private static final MediaIndexManager instance = new MediaIndexManager();
    private static final ProgressStyle progressStyle = new ProgressStyle();
    public static String indexDirectory;
    public static String indexFileName = "media_index.json";
    private static String hiddenDirectory;
    private static String hiddenSuffix;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Context context;

    public static MediaIndexManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        DocumentPrefs.getInstance().init(this.context);
        MediaStoreHelper.getInstance().init(this.context);
        indexDirectory = this.context.getFilesDir().getPath();
    }

    public static void setHiddenDirectory(String directory) {
        hiddenDirectory = directory;
    }

    public static void setHiddenSuffix(String suffix) {
        hiddenSuffix = suffix;
    }

    public static ProgressStyle getProgressStyle() {
        return progressStyle;
    }

    public void copy(List<FileCopyTask> tasks, FileOperationCallback callback, FileOperationOptions options) {
        run(tasks, callback, 0);
    }

    public void move(List<FileCopyTask> tasks, FileOperationCallback callback, FileOperationOptions options) {
        run(tasks, callback, 1);
    }

    public void delete(List<FileCopyTask> tasks, FileOperationCallback callback, FileOperationOptions options) {
        run(tasks, callback, 2);
    }

    /**
     * The callback gets the tasks that succeeded; a task that fails or throws is left out of the
     * list.
     */
    private void run(final List<FileCopyTask> tasks, final FileOperationCallback callback, final int operation) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final List<FileCopyTask> done = new ArrayList<>();
                for (FileCopyTask task : tasks) {
                    try {
                        boolean success;
                        if (operation == 0) {
                            success = FileOperations.copyItem(context, task) || DocumentTransfer.copyItem(context, task);
                        } else if (operation == 1) {
                            success = FileOperations.moveItem(context, task) || DocumentTransfer.moveItem(context, task);
                        } else {
                            success = FileOperations.deletePath(task.sourcePath)
                                    || DocumentTransfer.deleteDocumentPath(context, task.sourcePath);
                        }
                        if (success) {
                            done.add(task);
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
                }
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(done);
                    }
                });
            }
        });
    }

    /**
     * Adds the file to the index, replacing an older entry for the same path.
     */
    public synchronized void indexFile(String path) {
        File index = new File(indexDirectory, indexFileName);
        File file = new File(path);
        try {
            JSONArray entries = new JSONArray();
            String content = index.exists() ? IOUtils.readFile(index) : null;
            JSONArray old = content == null || content.trim().isEmpty() ? new JSONArray() : new JSONArray(content);
            for (int i = 0; i < old.length(); i++) {
                if (!path.equals(old.getJSONObject(i).optString("path"))) {
                    entries.put(old.getJSONObject(i));
                }
            }
            JSONObject entry = new JSONObject();
            entry.put("path", path);
            entry.put("name", file.getName());
            entry.put("title", FileOperations.getFileName(path, false));
            entry.put("mimeType", MimeTypes.getMimeType(path).mimeType);
            entry.put("isImage", MimeTypes.getMimeType(path).type == 4);
            entry.put("size", file.length());
            entry.put("dateTaken", file.lastModified());
            entry.put("bucketId", file.getParent().toLowerCase().hashCode());
            entry.put("bucketName", FileOperations.getParentFolderName(path));
            entries.put(entry);
            index.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(index);
            try {
                out.write(entries.toString().getBytes());
            } finally {
                IOUtils.closeQuietly(out);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Colour and drawable the app gives for the progress of file operations.
     */
    public static final class ProgressStyle {
        private int color;
        private Drawable drawable;

        public ProgressStyle setColor(int color) {
            this.color = color;
            return this;
        }

        public ProgressStyle setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }
    }
}
