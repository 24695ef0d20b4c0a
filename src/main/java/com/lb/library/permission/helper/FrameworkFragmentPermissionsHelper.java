/*
 * Adapts a framework Fragment to the permission helper API. Requests go through the fragment, so
 * results come back to the fragment's onRequestPermissionsResult rather than the activity's. Each
 * method casts getHost() back to Fragment.
 */
package com.lb.library.permission.helper;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

/**
 * Permissions for a framework Fragment (API 23 and later); rationales go through its child
 * fragment manager.
 */
class FrameworkFragmentPermissionsHelper extends FragmentPermissionsHelper {

    FrameworkFragmentPermissionsHelper(Fragment host) {
        super(host);
    }

    @Override
    public FragmentManager getFragmentManager() {
        // A child manager makes this fragment the rationale dialog's parent fragment, which is how
        // the dialog finds its way back here.
        return ((Fragment) getHost()).getChildFragmentManager();
    }

    /**
     * Fragment.requestPermissions delivers the result to this fragment under requestCode.
     */
    @Override
    public void requestPermissions(int requestCode, String... perms) {
        ((Fragment) getHost()).requestPermissions(perms, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        // Asks the fragment rather than the activity, so the answer matches its request.
        return ((Fragment) getHost()).shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public Context getContext() {
        // getActivity returns null while the fragment is detached.
        return ((Fragment) getHost()).getActivity();
    }
}
