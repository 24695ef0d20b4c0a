package com.prisario.photoeditor.model.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lb.library.thread.ThreadPools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Downloads the editor's and the collage's files over HTTP, one file per key, into a hidden folder
 * on external storage. A key is a name under baseUrl, or a full URL whose path is then taken under
 * baseUrl. Listeners hear of every event on the main thread.
 */
public final class DownloadManager {

    /**
     * Root of the download server. Runs and tests point it at a local server, also through the
     * system property photoeditor.download.url.
     */
    public static String baseUrl = System.getProperty("photoeditor.download.url", "http://backgrounds.example/");

    /**
     * 1 while queued and 2 while running; keys without an entry are 3 when their file exists,
     * else 0.
     */
    private static final Map<String, Integer> states = new ConcurrentHashMap<>();
    private static final Map<String, Set<DownloadListener>> listeners = new HashMap<>();
    private static final Executor executor = ThreadPools.networkExecutor();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static int getState(String key) {
        Integer state = states.get(key);
        if (state != null) {
            return state;
        }
        return new File(getFilePath(key)).isFile() ? 3 : 0;
    }

    /**
     * The file is named after the key's last path segment, e.g. "sticker/sticker7.png" gives
     * ".../sticker7.png".
     */
    public static String getFilePath(String key) {
        File folder = new File(Environment.getExternalStorageDirectory(), ".photoeditor");
        return new File(folder, key.substring(key.lastIndexOf('/') + 1)).getPath();
    }

    static String getUrl(String key) throws IOException {
        String path = key.startsWith("http") ? new URL(key).getPath().substring(1) : key;
        return baseUrl + path;
    }

    /**
     * A listener is kept once per key however often it is added.
     */
    public static void addListener(String key, DownloadListener listener) {
        Set<DownloadListener> set = listeners.get(key);
        if (set == null) {
            set = new LinkedHashSet<>();
            listeners.put(key, set);
        }
        set.add(listener);
    }

    /**
     * Adds the listener and starts the download unless one for this key is queued or running.
     */
    public static void download(String key, DownloadListener listener) {
        addListener(key, listener);
        if (states.containsKey(key)) {
            return;
        }
        states.put(key, 1);
        executor.execute(new DownloadTask(key));
    }

    public static void clearListeners() {
        listeners.clear();
    }

    /**
     * Downloads still running finish their files, but nobody hears of them.
     */
    public static void release() {
        clearListeners();
    }

    /**
     * event: 0 start, 1 progress, 2 finished (success when done is 1).
     */
    static void post(final String key, final int event, final long done, final long total) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Set<DownloadListener> set = listeners.get(key);
                if (set == null) {
                    return;
                }
                for (DownloadListener listener : set.toArray(new DownloadListener[0])) {
                    if (event == 0) {
                        listener.onDownloadStart(key);
                    } else if (event == 1) {
                        listener.onDownloadProgress(key, done, total);
                    } else {
                        listener.onDownloadFinished(key, done == 1);
                    }
                }
            }
        });
    }

    static final class DownloadTask implements Runnable {
        final String key;

        DownloadTask(String key) {
            this.key = key;
        }

        @Override
        public void run() {
            states.put(key, 2);
            post(key, 0, 0, 0);
            File file = new File(getFilePath(key));
            File temp = new File(file.getPath() + ".temp");
            boolean success = false;
            HttpURLConnection connection = null;
            try {
                file.getParentFile().mkdirs();
                connection = (HttpURLConnection) new URL(getUrl(key)).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    long total = connection.getContentLength();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int length;
                        while ((length = in.read(buffer)) != -1) {
                            out.write(buffer, 0, length);
                            done += length;
                            post(key, 1, done, total);
                        }
                    }
                    success = temp.renameTo(file);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                temp.delete();
            }
            // The state falls back to the file's presence before listeners hear of the end.
            states.remove(key);
            post(key, 2, success ? 1 : 0, 0);
        }
    }
}
