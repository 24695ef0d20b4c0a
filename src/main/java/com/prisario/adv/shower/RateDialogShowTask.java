/*
 * The step after the rate dialog, or in place of it. It shows the given interstitial with a
 * RateDialogListener attached, or runs the shower's callback directly when there is no ad.
 * RateDialog runs it as its callback.
 */
package com.prisario.adv.shower;

import com.prisario.adv.agent.InterstitialAdAgent;

final class RateDialogShowTask implements Runnable {

    final RateDialogShower shower;
    final InterstitialAdAgent ad;

    RateDialogShowTask(RateDialogShower shower, InterstitialAdAgent ad) {
        this.shower = shower;
        this.ad = ad;
    }

    @Override
    public final void run() {
        if (ad != null) {
            ad.addListener(new RateDialogListener(this));
            ad.show();
        } else if (shower.callback != null) {
            shower.callback.run();
        }
    }

}
