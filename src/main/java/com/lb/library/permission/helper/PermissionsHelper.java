/*
 * Picks and defines the permission-request strategy for a given host. The static factories choose
 * a subclass by API level and host type. Below API 23 every host gets
 * PreMarshmallowPermissionsHelper; otherwise an AppCompatActivity, any other Activity, a support
 * Fragment and a framework Fragment each get their own class. The host is stored once by the
 * constructor and returned through getHost so subclasses can cast it back to its concrete type.
 */
package com.lb.library.permission.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.lb.library.dialog.MessageDialogParams;

/**
 * Base class for requesting permissions from an activity or fragment host.
 */
public abstract class PermissionsHelper {

    /**
     * Typed as Object because it may hold an Activity, a support Fragment or a framework Fragment,
     * depending on which factory built the helper.
     */
    private Object host;

    /**
     * Get a helper implementation for the given Activity
     */
    public static PermissionsHelper forActivity(Activity activity) {
        // Runtime permissions start at API 23, so older devices get the helper that refuses to
        // request them.
        if (Build.VERSION.SDK_INT < 23) {
            return new PreMarshmallowPermissionsHelper(activity);
        } else if (activity instanceof AppCompatActivity) {
            return new AppCompatActivityPermissionsHelper((AppCompatActivity) activity);
        } else {
            return new ActivityPermissionsHelper(activity);
        }
    }

    /**
     * Get a helper implementation for the given support lib Fragment
     */
    public static PermissionsHelper forFragment(Fragment fragment) {
        if (Build.VERSION.SDK_INT < 23) {
            return new PreMarshmallowPermissionsHelper(fragment);
        } else {
            return new SupportFragmentPermissionsHelper(fragment);
        }
    }

    /**
     * Get a helper implementation for the given Fragment
     */
    public static PermissionsHelper forFragment(android.app.Fragment fragment) {
        if (Build.VERSION.SDK_INT < 23) {
            return new PreMarshmallowPermissionsHelper(fragment);
        } else {
            return new FrameworkFragmentPermissionsHelper(fragment);
        }
    }

    public PermissionsHelper(Object host) {
        this.host = host;
    }

    public final Object getHost() {
        return host;
    }

    public abstract void showRationale(int requestCode, MessageDialogParams params, String... perms);

    public abstract void requestPermissions(int requestCode, String... perms);

    public abstract boolean shouldShowRationale(String perm);

    public abstract Context getContext();
}
