/*
 * Shows at most one progress overlay at a time and lets any code close it, either all at once or
 * only when it belongs to a given activity. showProgress always empties the static slots before
 * opening a new overlay. Every dismissal routes back through onDismiss, which empties the slots
 * again, so they never keep a closed dialog. Errors thrown while dismissing are logged and
 * swallowed, so callers never see them.
 */
package com.prisario.adv.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;

import com.prisario.adv.AdLayout;
import com.prisario.adv.AdStyle;
import com.lb.library.Logger;

/**
 * Full-screen, non-cancelable progress overlay. The open overlay is kept in a static slot so any
 * caller can close it later.
 */
public final class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener {
    /**
     * Both slots are static, so they outlive any single activity and are emptied by every close
     * path. sLoadingDialog holds the overlay opened by showProgress.
     */
    private static LoadingDialog sLoadingDialog, sDialog;

    /**
     * The window fills the screen with no dimming. Neither Back nor an outside touch closes it, so
     * it stays until code dismisses it.
     */
    private LoadingDialog(Context context, int layoutRes) {
        // The overlay theme comes from AdStyle. The window attributes below are applied after the
        // content view is set.
        super(context, AdStyle.theme);
        setContentView(layoutRes);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A dim of zero leaves the screen behind at full brightness, so the layout alone makes up
        // the overlay's look.
        lp.dimAmount = 0.0f;
        getWindow().setAttributes(lp);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The dialog registers itself as its own listener, which is what routes every close back
        // to onDismiss and the static slots.
        setOnDismissListener(this);
    }

    /**
     * Any existing overlay is closed first, so only one is tracked. header picks the wide layout.
     * The show is skipped while the activity is finishing.
     */
    public static void showProgress(Context context, boolean header) {
        // The old overlay is closed and dropped before the new one is stored, so the slot never
        // tracks two dialogs.
        dismissAll();
        sLoadingDialog = new LoadingDialog(context,
                header ? AdLayout.progressWide : AdLayout.progressNarrow);
        // The context must be an Activity here, because it is cast for the finishing check. While
        // the activity is finishing, the overlay is built and stored but never shown, and it stays
        // in the slot until the next dismissAll.
        if (context != null && !((Activity) context).isFinishing()) {
            sLoadingDialog.show();
        }
    }

    /**
     * Each dismiss has its own try block, so a failure on one still lets the other close. Both
     * references are cleared either way.
     */
    public static void dismissAll() {
        try {
            if (sDialog != null) {
                sDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.error("CustomProgressDialog", e);
        }

        sDialog = null;

        try {
            if (sLoadingDialog != null) {
                sLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.error("CustomProgressDialog", e);
        }

        sLoadingDialog = null;
    }

    /**
     * Closes only overlays whose context is this exact activity. Overlays that belong to another
     * screen stay open.
     */
    public static void dismissForActivity(Activity activity) {
        try {
            if (sDialog != null) {
                Context context = sDialog.getContext();
                if (context == activity) {
                    sDialog.dismiss();
                    // The slot is emptied straight after the dismiss. By the time this dialog's
                    // onDismiss runs, it matches neither slot, so it won't run dismissAll and
                    // close an overlay that belongs to another activity.
                    sDialog = null;
                }
            }
        } catch (Exception e) {
            Logger.error("CustomProgressDialog", e);
        }

        try {
            if (sLoadingDialog != null) {
                Context context = sLoadingDialog.getContext();
                if (context == activity) {
                    sLoadingDialog.dismiss();
                    // Same reasoning as for sDialog above: emptying the slot now keeps the later
                    // onDismiss from closing the other slot.
                    sLoadingDialog = null;
                }
            }
        } catch (Exception e) {
            Logger.error("CustomProgressDialog", e);
        }
    }

    /**
     * Any dismissal of a tracked overlay, including one started by the system, clears both static
     * references. The late callback of an overlay already replaced leaves the new one open.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (dialog == sLoadingDialog || dialog == sDialog) {
            // dismissAll calls dismiss again on the dialog that is already closing; any error from
            // that is caught and logged there.
            dismissAll();
        }
    }

}
