/*
 * Tells whether a package is installed by asking PackageManager for its info.
 */
package com.prisario.appwall.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether a package is installed on the device.
 */
public final class InstallChecker {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra info. NameNotFoundException means the package is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
