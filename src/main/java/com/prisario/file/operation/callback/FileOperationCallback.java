/*
 * onComplete receives the list of tasks from one queued operation that succeeded.
 */
package com.prisario.file.operation.callback;

import java.util.List;

/**
 * Told on the main thread which tasks of a copy, move or delete succeeded.
 */
public abstract class FileOperationCallback {

    public abstract void onComplete(List list);
}
