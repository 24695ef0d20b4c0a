/*
 * Adapts a plain framework Activity to the permission helper API. Requests and rationale checks go
 * through ActivityCompat, and rationale dialogs use the activity's framework fragment manager.
 * Every method casts getHost() back to Activity, so the host must be one.
 */
package com.lb.library.permission.helper;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

/**
 * Permissions for a plain framework Activity.
 */
class ActivityPermissionsHelper extends FragmentPermissionsHelper {

    ActivityPermissionsHelper(Activity host) {
        super(host);
    }

    @Override
    public FragmentManager getFragmentManager() {
        // The framework manager, matching the framework RationaleDialogFragment.
        return ((Activity) getHost()).getFragmentManager();
    }

    @Override
    public void requestPermissions(int requestCode, String... perms) {
        // The system result arrives in the activity's onRequestPermissionsResult under
        // requestCode.
        ActivityCompat.requestPermissions((Activity) getHost(), perms, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        // True when the user denied the permission before without choosing not to be asked again.
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) getHost(), perm);
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context.
        return (Activity) getHost();
    }
}
