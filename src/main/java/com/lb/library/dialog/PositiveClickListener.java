/*
 * Click handler for the positive button. It passes the click to positiveListener with
 * BUTTON_POSITIVE and dismisses the dialog only when no listener is set.
 */
package com.lb.library.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 确认事件监听器
 */
final class PositiveClickListener implements View.OnClickListener {
    final MessageDialog dialog;
    final MessageDialogParams params;

    PositiveClickListener(MessageDialog dialog, MessageDialogParams params) {
        this.dialog = dialog;
        this.params = params;
    }

    @Override
    public final void onClick(View v) {
        if (params.positiveListener != null) {
            params.positiveListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
        } else {
            dialog.dismiss();
        }
    }
}
