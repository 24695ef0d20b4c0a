/*
 * Follows the same flow as RationaleDialogFragment on the support-library DialogFragment and
 * FragmentManager, for hosts whose rationale goes through a support fragment manager. newInstance
 * stores the request, onCreateDialog makes this object the positive listener, and onClick requests
 * the permissions through the parent fragment's or the activity's helper.
 */
package com.lb.library.permission;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.lb.library.dialog.MessageDialog;
import com.lb.library.dialog.MessageDialogParams;
import com.lb.library.permission.helper.PermissionsHelper;

/**
 * Support-library twin of {@link RationaleDialogFragment}.
 */
public class RationaleDialogFragmentCompat extends DialogFragment implements DialogInterface.OnClickListener {
    private int requestCode;
    private MessageDialogParams params;
    private String[] permissions;

    public static RationaleDialogFragmentCompat newInstance(int requestCode, MessageDialogParams params, String[] permissions) {
        RationaleDialogFragmentCompat fragment = new RationaleDialogFragmentCompat();
        fragment.requestCode = requestCode;
        fragment.params = params;
        fragment.permissions = permissions;
        return fragment;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This replaces any positive listener the caller set on the shared params object.
        params.positiveListener = this;
        return MessageDialog.getDialog(getActivity(), params);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dismiss();
        // A nested dialog routes the request through its parent fragment, so that fragment
        // receives the result.
        PermissionsHelper helper = getParentFragment() != null
                ? PermissionsHelper.forFragment(getParentFragment())
                : PermissionsHelper.forActivity(getActivity());
        // Keeps the original requestCode so the host can tell which request finished.
        helper.requestPermissions(requestCode, permissions);
    }
}
