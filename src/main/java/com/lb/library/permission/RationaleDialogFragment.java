/*
 * Made by newInstance with the request code, dialog params and permissions, shown with showDialog,
 * and built by MessageDialog in onCreateDialog. The positive button closes the dialog and sends
 * the stored request through a helper. That helper is the parent fragment's when the dialog is
 * nested, and the activity's otherwise. The system result therefore reaches the host that asked.
 */
package com.lb.library.permission;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lb.library.dialog.MessageDialog;
import com.lb.library.dialog.MessageDialogParams;
import com.lb.library.permission.helper.PermissionsHelper;

/**
 * Framework dialog fragment that explains why permissions are needed; its positive button asks
 * for them through the host's helper.
 */
public class RationaleDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    private int requestCode;
    private MessageDialogParams params;
    private String[] permissions;

    public static RationaleDialogFragment newInstance(int requestCode, MessageDialogParams params, String[] permissions) {
        RationaleDialogFragment fragment = new RationaleDialogFragment();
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
        // The params object is changed in place: its positive listener becomes this fragment, so
        // the button press arrives in onClick below.
        params.positiveListener = this;
        return MessageDialog.getDialog(getActivity(), params);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dismiss();
        // A parent fragment exists when the dialog was shown from a child fragment manager. Asking
        // through that fragment sends the result to its own onRequestPermissionsResult.
        PermissionsHelper helper = getParentFragment() != null
                ? PermissionsHelper.forFragment(getParentFragment())
                : PermissionsHelper.forActivity(getActivity());
        // Uses the same requestCode as the original request, so the result can be matched to it.
        helper.requestPermissions(requestCode, permissions);
    }
}
