/*
 * Plain public holder of a source path and a destination path. Its subclasses only mark the file
 * kind.
 */
package com.prisario.file.task;

/**
 * One file to copy, move or delete. destPath is the target folder; after a copy or move it holds
 * the new file's path.
 */
public class FileCopyTask {
    public String sourcePath;
    public String destPath;
}
