/*
 * Handles hosts on devices below API 23. It reports that no rationale is needed and throws
 * IllegalStateException if asked to show a rationale or request permissions. It still resolves a
 * Context from whichever of the three host types it holds.
 */
package com.lb.library.permission.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.lb.library.dialog.MessageDialogParams;

final class PreMarshmallowPermissionsHelper extends PermissionsHelper {

    public PreMarshmallowPermissionsHelper(Object host) {
        super(host);
    }

    @Override
    public final boolean shouldShowRationale(String perm) {
        // On these API levels no permission ever reports that a rationale is needed.
        return false;
    }

    @Override
    public final void showRationale(int requestCode, MessageDialogParams params, String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public final void requestPermissions(int requestCode, String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public final Context getContext() {
        // An Activity is its own Context, a support Fragment supplies getContext, and a framework
        // Fragment supplies its Activity; any other host, including null since instanceof fails on
        // it, throws with the host in the message.
        if (getHost() instanceof Activity) {
            return (Activity) getHost();
        } else if (getHost() instanceof Fragment) {
            return ((Fragment) getHost()).getContext();
        } else if (getHost() instanceof android.app.Fragment) {
            return ((android.app.Fragment) getHost()).getActivity();
        } else {
            throw new IllegalStateException("Unknown host: " + getHost());
        }
    }
}
