package com.lb.library.permission.helper;

import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.lb.library.dialog.MessageDialogParams;
import com.lb.library.permission.RationaleDialogFragmentCompat;

/**
 * A {@link PermissionsHelper} that shows its rationale through a support library fragment manager.
 */
public abstract class CompatPermissionsHelper extends PermissionsHelper {
    public CompatPermissionsHelper(Object host) {
        super(host);
    }

    /**
     * Called on every showRationale; the same manager is used for the tag lookup and for showing,
     * so both must refer to one back stack.
     */
    public abstract FragmentManager getSupportFragmentManager();

    @Override
    public final void showRationale(int requestCode, MessageDialogParams params, String... permissions) {
        final FragmentManager fm = getSupportFragmentManager();
        // Check if fragment is already showing
        Object fragment = fm.findFragmentByTag("RationaleDialogFragmentCompat");
        // A rationale dialog already registered under this tag blocks a new one. The lookup string
        // and the show string must stay identical, or duplicates can appear.
        if (fragment instanceof RationaleDialogFragmentCompat) {
            Log.d("BSPermissionsHelper", "Found existing fragment, not showing rationale.");
            return;
        }
        // Otherwise, create a new fragment
        RationaleDialogFragmentCompat dialog = RationaleDialogFragmentCompat.newInstance(requestCode, params, permissions);

        if (!fm.isStateSaved()) {
            // Only show the dialog when the fragment manager allows it
            dialog.showDialog(fm, "RationaleDialogFragmentCompat");
        }
    }
}
