package com.prisario.file.operation.manager;

/**
 * Options handed along with a queued copy, move or delete.
 */
public class FileOperationOptions {
}
