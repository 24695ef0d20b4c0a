/*
 * Click handler for the negative button. It passes the click to negativeListener with
 * BUTTON_NEGATIVE and dismisses the dialog only when no listener is set.
 */
package com.lb.library.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 取消事件监听器
 */
final class NegativeClickListener implements View.OnClickListener {
    final MessageDialog dialog;
    final MessageDialogParams params;

    NegativeClickListener(MessageDialog dialog, MessageDialogParams params) {
        this.dialog = dialog;
        this.params = params;
    }

    @Override
    public final void onClick(View v) {
        if (params.negativeListener != null) {
            params.negativeListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
        } else {
            dialog.dismiss();
        }
    }
}
