/*
 * Lists storage roots and reports usable space for one of them. Roots beyond the primary one are
 * derived from the app-specific external files folders, one per mounted volume, by cutting off
 * everything from the Android/data part.
 */
package com.lb.library;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Storage volumes: the internal one first, then removable ones (SD cards).
 */
public final class StorageUtils {

    /**
     * Root paths: index 0 is the primary external storage, then the root of each other mounted
     * volume (the app's files folders after the first, which is on the primary one).
     */
    public static List<String> getStoragePaths(Context context) {
        List<String> paths = new ArrayList<>();
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        // The support call returns one entry per volume, with index 0 as the primary; an entry can
        // be null for a volume that is not available.
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] == null) {
                continue;
            }
            String path = dirs[i].getAbsolutePath();
            // For example, /storage/sdcard1/Android/data/pkg/files becomes /storage/sdcard1. The
            // index > 0 test leaves the path whole when the marker is missing or sits at the very
            // start.
            int index = path.indexOf("/Android/data/");
            if (index > 0) {
                path = path.substring(0, index);
            }
            // Skips a root already in the list, such as one equal to the primary path.
            if (!paths.contains(path)) {
                paths.add(path);
            }
        }
        return paths;
    }

    public static StorageInfo getStorageInfo(String path) {
        StorageInfo info = new StorageInfo();
        info.size = new File(path).getUsableSpace();
        return info;
    }

    /**
     * The name shown for a folder path: its last segment.
     */
    public static String getDisplayName(String path) {
        // "/storage/sdcard1" gives "sdcard1".
        return new File(path).getName();
    }
}
