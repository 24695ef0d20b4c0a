/*
 * Checks and requests runtime permissions and splits a result into granted and denied lists for
 * PermissionCallbacks receivers. A request goes through the activity's PermissionsHelper, either
 * straight to the system or first to a rationale dialog. When every permission is already held,
 * the result path runs at once with an all-granted result. Callers therefore handle both cases in
 * their callbacks.
 */
package com.lb.library.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.lb.library.dialog.MessageDialogParams;
import com.lb.library.permission.helper.PermissionsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: checks, requests (with an optional rationale first) and the dispatch of
 * results to {@link PermissionCallbacks} receivers.
 */
public final class PermissionUtils {

    public static boolean hasPermissions(Context context, String... perms) {
        // Before API 23, permissions are granted at install time, so there is nothing to check. An
        // empty perms array also gives true.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for perms; when they are already held the activity is told at once. With a rationale,
     * it is shown first if the system says so for any of the permissions.
     */
    public static void requestPermissions(Activity activity, MessageDialogParams rationale, int requestCode, String... perms) {
        if (hasPermissions(activity, perms)) {
            // A new int array is all 0, which equals PERMISSION_GRANTED, so every permission lands
            // in the granted list.
            int[] results = new int[perms.length];
            // The activity is the only receiver, and it is called only if it implements
            // PermissionCallbacks.
            onRequestPermissionsResult(requestCode, perms, results, activity);
            return;
        }
        PermissionsHelper helper = PermissionsHelper.forActivity(activity);
        for (String perm : perms) {
            // The first permission that wants a rationale triggers one dialog for the whole set.
            // Without rationale params, the system request goes out directly.
            if (rationale != null && helper.shouldShowRationale(perm)) {
                helper.showRationale(requestCode, rationale, perms);
                return;
            }
        }
        // The full perms array is requested, including permissions that are already held.
        helper.requestPermissions(requestCode, perms);
    }

    /**
     * Hands the granted and the denied permissions to each receiver that is a PermissionCallbacks.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults is read at the same index, so it must be at least as long as permissions.
        // An empty array calls no callback.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Receivers that do not implement PermissionCallbacks are skipped without notice.
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                // Empty lists are not delivered, so a receiver gets either one call or both.
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }
}
