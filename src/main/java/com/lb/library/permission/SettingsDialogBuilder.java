/*
 * A builder used by calling setParams, then setRequestCode if wanted, then build; the builder
 * itself is the dialog's positive listener. Pressing that button opens the system app-details page
 * for this package with startActivityForResult. The activity's onActivityResult then sees the
 * request code when the user comes back.
 */
package com.lb.library.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lb.library.dialog.BaseDialog;
import com.lb.library.dialog.MessageDialog;
import com.lb.library.dialog.MessageDialogParams;

/**
 * Builds the dialog shown after a permission was denied for good: its positive button opens the
 * app's settings screen for a result under the request code.
 */
public final class SettingsDialogBuilder implements DialogInterface.OnClickListener {
    private final Activity activity;
    private MessageDialogParams params;
    /**
     * Defaults to 0 when setRequestCode is never called.
     */
    private int requestCode;

    public SettingsDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public SettingsDialogBuilder setParams(MessageDialogParams params) {
        this.params = params;
        return this;
    }

    public SettingsDialogBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Buttons without a text get the platform's "OK" and "Cancel".
     */
    public BaseDialog build() {
        // setParams must be called before build. Missing texts are written into the params object
        // itself, so a reused params keeps them.
        if (params.positiveText == null) {
            params.positiveText = activity.getString(android.R.string.ok);
        }
        if (params.negativeText == null) {
            params.negativeText = activity.getString(android.R.string.cancel);
        }
        // Any positive listener already on params is replaced.
        params.positiveListener = this;
        return MessageDialog.getDialog(activity, params);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The "package" URI built from the package name tells the details screen which app to
        // show.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // The activity is started for a result, so onActivityResult can re-check permissions under
        // this request code.
        activity.startActivityForResult(intent, requestCode);
    }
}
