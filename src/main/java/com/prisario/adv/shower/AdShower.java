/*
 * Strategy for presenting an interstitial: canShow decides whether to try, and show takes the ad,
 * which may be null, plus an interval flag.
 */
package com.prisario.adv.shower;

import com.prisario.adv.agent.InterstitialAdAgent;

public abstract class AdShower {

    public abstract boolean canShow();

    public abstract void show(InterstitialAdAgent ad, boolean interval);

}
