/*
 * Adapts an AppCompatActivity to the permission helper API. Requests and rationale checks go
 * through ActivityCompat, and rationale dialogs use its support FragmentManager. Each method casts
 * getHost() back to AppCompatActivity.
 */
package com.lb.library.permission.helper;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Permissions for an AppCompatActivity; rationales go through its support fragment manager.
 */
class AppCompatActivityPermissionsHelper extends CompatPermissionsHelper {

    AppCompatActivityPermissionsHelper(AppCompatActivity host) {
        super(host);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // The support manager is the one that can host RationaleDialogFragmentCompat.
        return ((AppCompatActivity) getHost()).getSupportFragmentManager();
    }

    @Override
    public void requestPermissions(int requestCode, String... perms) {
        // The result comes back to the activity's onRequestPermissionsResult with this
        // requestCode.
        ActivityCompat.requestPermissions((AppCompatActivity) getHost(), perms, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        // False on a first request and after the user chose not to be asked again.
        return ActivityCompat.shouldShowRequestPermissionRationale((AppCompatActivity) getHost(), perm);
    }

    @Override
    public Context getContext() {
        // The activity itself is returned as the context.
        return (AppCompatActivity) getHost();
    }
}
