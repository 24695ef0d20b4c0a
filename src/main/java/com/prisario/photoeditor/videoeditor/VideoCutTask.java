/*
 * Passes the activity as the context, as the ClipCallback and as the owner of source and
 * orientation; the times are the microseconds computed by saveVideo, and the last argument is
 * null. It runs on the thread that saveVideo starts, so the cut blocks only that thread.
 */
package com.prisario.photoeditor.videoeditor;

/**
 * Runs the cut of the activity's video off the UI thread; the activity gets progress and result.
 */
final class VideoCutTask implements Runnable {
    private final VideoCutActivity activity;
    private final long startUs;
    private final long durationUs;
    private final String fileName;

    VideoCutTask(VideoCutActivity activity, long startUs, long durationUs, String fileName) {
        this.activity = activity;
        this.startUs = startUs;
        this.durationUs = durationUs;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        new VideoClipper().cutVideo(this.activity, this.activity.source, this.activity.orientation, this.startUs, this.durationUs, this.fileName, this.activity, null);
    }
}
