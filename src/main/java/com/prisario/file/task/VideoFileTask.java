package com.prisario.file.task;

/**
 * A task on a video file.
 */
public class VideoFileTask extends FileCopyTask {
}
