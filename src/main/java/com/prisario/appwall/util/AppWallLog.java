/*
 * Small shared helpers of the gift wall: a debug flag, config lookup through AppWallManager, the
 * local file path for a cached image, the installed flag of a gift, and opening a URL in another
 * app.
 */
package com.prisario.appwall.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.prisario.appwall.AppWallConfig;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftEntity;
import com.lb.library.AppContextHolder;
import com.lb.library.Logger;
import com.lb.library.Md5Utils;

import java.io.File;

/**
 * The gift wall's debug flag and small shared helpers.
 */
public final class AppWallLog {

    /**
     * GiftListParser reads this flag to decide whether a bad gift list is logged.
     */
    public static boolean enabled;

    public static AppWallConfig getConfig(Context context) {
        return AppWallManager.getInstance().getConfig();
    }

    /**
     * Image files are kept in the app's files dir, named by the MD5 of their URL.
     */
    public static String getLocalPath(String url) {
        File dir = new File(AppContextHolder.getInstance().getContext().getFilesDir(), "appwall");
        // The same URL always maps to the same file under files/appwall. The folder is not created
        // here.
        return new File(dir, Md5Utils.md5(url)).getAbsolutePath();
    }

    public static boolean isInstalled(GiftEntity gift) {
        return gift.isInstalled();
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed to start an activity from a context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // When no app can handle the URL, the error is logged and nothing opens.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("AppWallLog", e);
        }
    }
}
