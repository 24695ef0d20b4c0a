/*
 * Registered as a FileProvider subclass, and offers a static getUriForFile that logs any failure
 * and returns null instead.
 */
package com.lb.library;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * The app's FileProvider; getUriForFile gives null instead of throwing when the file is outside
 * the provider's paths or the provider is missing.
 */
public class CustomFileProvider extends FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            return FileProvider.getUriForFile(context, authority, file);
        } catch (Exception e) {
            Logger.error("CustomFileProvider", e);
            return null;
        }
    }
}
