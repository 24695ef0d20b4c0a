package com.prisario.photoeditor.videoeditor;

/**
 * Progress and result of VideoClipper.cutVideo; both are called off the UI thread.
 */
public interface ClipCallback {
    /**
     * percent runs from 0 to 100.
     */
    void onProgress(int percent);

    /**
     * path is the new file when ok, else null.
     */
    void onFinished(boolean ok, String path);
}
