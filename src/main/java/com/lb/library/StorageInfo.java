/*
 * A plain value holder filled by StorageUtils.getStorageInfo.
 */
package com.lb.library;

/**
 * A storage volume: the bytes free on it.
 */
public final class StorageInfo {
    /**
     * Holds bytes from File.getUsableSpace, which is 0 when the path does not exist.
     */
    public long size;
}
