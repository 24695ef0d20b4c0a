package com.lb.library.permission.helper;

import android.app.FragmentManager;
import android.util.Log;

import com.lb.library.dialog.MessageDialogParams;
import com.lb.library.permission.RationaleDialogFragment;

/**
 * A {@link PermissionsHelper} that shows its rationale through a framework {@link FragmentManager}.
 */
public abstract class FragmentPermissionsHelper extends PermissionsHelper {
    /**
     * The host is only stored here; getFragmentManager must be able to reach the framework
     * FragmentManager of whatever host subclasses wrap.
     */
    public FragmentPermissionsHelper(Object host) {
        super(host);
    }

    /**
     * Called on every showRationale, so it must return the manager the dialog is both looked up in
     * and shown through.
     */
    public abstract FragmentManager getFragmentManager();

    @Override
    public final void showRationale(int requestCode, MessageDialogParams params, String... permissions) {
        final FragmentManager fm = getFragmentManager();
        // Check if fragment is already showing
        android.app.Fragment fragment = fm.findFragmentByTag("RationaleDialogFragment");
        // A dialog already under this tag means one is showing or pending, so a second request is
        // dropped instead of stacking dialogs. The lookup tag must match the tag passed to
        // showDialog.
        if (fragment instanceof RationaleDialogFragment) {
            Log.d("BFPermissionsHelper", "Found existing fragment, not showing rationale.");
            return;
        }
        // Otherwise, create a new fragment
        RationaleDialogFragment.newInstance(requestCode, params, permissions)
                .showDialog(fm, "RationaleDialogFragment");
    }
}
