/*
 * Implemented by an activity or fragment that is passed as a receiver to
 * PermissionUtils.onRequestPermissionsResult; each method is called only with a non-empty list.
 */
package com.lb.library.permission;

import java.util.List;

/**
 * Receives the outcome of a permission request, split into granted and denied permissions.
 */
public interface PermissionCallbacks {
    void onPermissionsGranted(int requestCode, List perms);

    void onPermissionsDenied(int requestCode, List perms);
}
