/*
 * Puts a rating dialog in front of an interstitial. When AdRequestFactory reports a rate slot as
 * due, it skips everything and runs the callback. Otherwise it builds a RateDialogShowTask and
 * either gives it to RateDialog as its callback or runs it at once when rating is off or
 * AdSettings refuses.
 */
package com.prisario.adv.shower;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.prisario.adv.agent.InterstitialAdAgent;
import com.prisario.adv.dialog.RateDialog;
import com.prisario.adv.request.AdRequestFactory;
import com.prisario.adv.settings.AdSettings;

public final class RateDialogShower extends AdShower {

    private boolean enabled = true;
    private boolean rateEnabled = true;
    Activity activity;
    /**
     * Bound to the main looper, so the delayed step after the ad closes runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable callback;
    /**
     * Milliseconds between the ad closing and the callback; a progress dialog is shown only when
     * this is positive.
     */
    int delayMillis = 2000;
    private boolean lightTheme = false;
    private boolean wideLayout = false;
    boolean showProgress = true;

    public RateDialogShower(Activity activity) {
        this.activity = activity;
    }

    public RateDialogShower setCallback(Runnable callback) {
        this.callback = callback;
        return this;
    }

    public final RateDialogShower setLightTheme() {
        lightTheme = true;
        return this;
    }

    public final RateDialogShower setWideLayout() {
        wideLayout = true;
        return this;
    }

    @Override
    public final boolean canShow() {
        // The same due flag that blocks showing here makes show go straight to the callback.
        return enabled && !AdRequestFactory.isRateDue();
    }

    @Override
    public final void show(InterstitialAdAgent ad, boolean interval) {
        if (AdRequestFactory.isRateDue()) {
            if (callback != null)
                callback.run();
        } else {
            Runnable next = new RateDialogShowTask(this, ad);

            if (rateEnabled && AdSettings.canShowRate(activity)) {
                RateDialog.showRate(activity, next, lightTheme, wideLayout);
            } else {
                next.run();
            }
        }
    }
}
