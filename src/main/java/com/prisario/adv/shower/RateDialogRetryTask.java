/*
 * Runs after the delay that follows the ad closing: it dismisses all loading dialogs, including
 * the progress dialog from RateDialogListener, then runs the shower's callback if one is set.
 */
package com.prisario.adv.shower;

import com.prisario.adv.dialog.LoadingDialog;

final class RateDialogRetryTask implements Runnable {

    final RateDialogListener listener;

    RateDialogRetryTask(RateDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        LoadingDialog.dismissAll();
        if (listener.showTask.shower.callback != null) {
            listener.showTask.shower.callback.run();
        }
    }

}
