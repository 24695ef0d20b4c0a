package com.prisario.photoeditor.model.download;

/**
 * Events of one download, delivered on the main thread with the key it was started with.
 */
public interface DownloadListener {

    void onDownloadStart(String key);

    /**
     * done and total are byte counts; total is the server's content length.
     */
    void onDownloadProgress(String key, long done, long total);

    void onDownloadFinished(String key, boolean success);
}
