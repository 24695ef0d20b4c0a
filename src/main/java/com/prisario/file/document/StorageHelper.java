/*
 * Small static helpers: a debug-only log gate, an API level 21 check, a cached storage path list
 * and a null-to-empty string conversion.
 */
package com.prisario.file.document;

import android.content.Context;
import android.os.Build;

import com.prisario.file.AppConfig;
import com.lb.library.StorageUtils;
import com.lb.library.Logger;

import java.util.ArrayList;
import java.util.List;

public final class StorageHelper {
    private static List storageList;

    public static void logDebug(String tag, String message) {
        if (AppConfig.debug) {
            Logger.log(tag, message);
        }
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * The StorageUtils result is cached in a static field and fetched again only when the cache is
     * null or empty, so later volume changes are not seen.
     */
    public static List getStorageList(Context context) {
        if (storageList == null || storageList.isEmpty()) {
            storageList = new ArrayList();
            storageList.addAll(StorageUtils.getStoragePaths(context));
        }
        return storageList;
    }

    public static String nullToEmpty(String s) {
        return s != null ? s : "";
    }
}
