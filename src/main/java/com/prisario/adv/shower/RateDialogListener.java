/*
 * Follows the interstitial shown after the rate dialog. On open it shows a progress dialog when
 * the shower's delay is positive. On close it posts RateDialogRetryTask on the shower's
 * main-looper handler after delayMillis. Load and use events are ignored.
 */
package com.prisario.adv.shower;

import com.prisario.adv.agent.AdStateListener;
import com.prisario.adv.dialog.LoadingDialog;

final class RateDialogListener implements AdStateListener {

    final RateDialogShowTask showTask;

    RateDialogListener(RateDialogShowTask showTask) {
        this.showTask = showTask;
    }

    @Override
    public final void onLoaded(boolean success) {
    }

    @Override
    public final void onUsed() {
    }

    @Override
    public final void onOpened() {
        if (showTask.shower.delayMillis > 0) {
            LoadingDialog.showProgress(showTask.shower.activity, showTask.shower.showProgress);
        }
    }

    @Override
    public final void onClosed() {
        showTask.shower.handler.postDelayed(new RateDialogRetryTask(this), showTask.shower.delayMillis);
    }

}
