/*
 * Click handler for the neutral button. It passes the click to neutralListener with BUTTON_NEUTRAL
 * and dismisses the dialog only when no listener is set.
 */
package com.lb.library.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 中立按钮的事件监听器
 */
final class NeutralClickListener implements View.OnClickListener {
    final MessageDialog dialog;
    final MessageDialogParams params;

    NeutralClickListener(MessageDialog dialog, MessageDialogParams params) {
        this.dialog = dialog;
        this.params = params;
    }

    @Override
    public final void onClick(View v) {
        if (params.neutralListener != null) {
            params.neutralListener.onClick(dialog, Dialog.BUTTON_NEUTRAL);
        } else {
            dialog.dismiss();
        }
    }
}
