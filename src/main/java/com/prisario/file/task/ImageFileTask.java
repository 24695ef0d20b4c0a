package com.prisario.file.task;

/**
 * A task on an image file.
 */
public class ImageFileTask extends FileCopyTask {
}
