/*
 * Adapts a support-library Fragment to the permission helper API, mirroring the framework fragment
 * helper. Requests go through the fragment, so results reach the fragment's own
 * onRequestPermissionsResult. Each method casts getHost() back to the support Fragment.
 */
package com.lb.library.permission.helper;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Permissions for a support-library Fragment; rationales go through its child fragment manager.
 */
class SupportFragmentPermissionsHelper extends CompatPermissionsHelper {

    SupportFragmentPermissionsHelper(Fragment host) {
        super(host);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // A child manager lets RationaleDialogFragmentCompat find this fragment through
        // getParentFragment.
        return ((Fragment) getHost()).getChildFragmentManager();
    }

    /**
     * The result is delivered to this fragment's onRequestPermissionsResult with requestCode.
     */
    @Override
    public void requestPermissions(int requestCode, String... perms) {
        ((Fragment) getHost()).requestPermissions(perms, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        // Queried on the fragment so that the check and the request share a host.
        return ((Fragment) getHost()).shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public Context getContext() {
        // getActivity returns null while the fragment is not attached.
        return ((Fragment) getHost()).getActivity();
    }
}
