/*
 * Shows an interstitial with a 3-second guard: if the ad has neither opened nor closed by then,
 * TimedCloseTask ends the show as if it had. On every third display, canShow also decides whether
 * the slot goes to the rate dialog, and stores that answer in AdRequestFactory.
 * TimedShowerListener cancels the guard on open and on close.
 */
package com.prisario.adv.shower;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.prisario.adv.AdFrequency;
import com.prisario.adv.agent.AdStateListener;
import com.prisario.adv.agent.InterstitialAdAgent;
import com.prisario.adv.request.AdRequestFactory;
import com.prisario.adv.settings.AdSettings;
import com.lb.library.Logger;
import com.lb.library.ToastUtils;

public final class TimedShower extends AdShower {

    Activity activity;
    Runnable callback;
    private boolean intervalEnabled = true;
    private boolean adEnabled = true;
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so TimedCloseTask can detach closeListener from the ad being shown.
     */
    InterstitialAdAgent ad;
    AdStateListener closeListener = new TimedShowerListener(this);
    boolean finishActivity;
    Runnable timeoutTask = new TimedCloseTask(this);

    public TimedShower(Activity activity) {
        this.activity = activity;
    }

    public final TimedShower setFinishActivity() {
        finishActivity = true;
        return this;
    }

    public final TimedShower setCallback(Runnable callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public final boolean canShow() {
        // Showing requires isAdShown() to be false and adEnabled to be true.
        boolean canShow = !AdRequestFactory.isAdShown() && adEnabled;
        if (intervalEnabled) {
            boolean isRateDue = false;
            // Display counts 1, 4 and 7 leave remainder 0, so AdFrequency is asked. A count of 0
            // gives -1 % 3 == -1 in Java and is skipped.
            if ((AdSettings.getDisplayCount(activity) - 1) % 3 == 0) {
                AdFrequency.refresh();
                isRateDue = AdFrequency.isRateSlot();
            }
            // Written on every call while interval is enabled, so an earlier true is cleared.
            // RateDialogShower reads this flag.
            AdRequestFactory.setRateDue(isRateDue);
            return !isRateDue && canShow;
        }
        return canShow;
    }

    @Override
    public final void show(InterstitialAdAgent ad, boolean interval) {
        if (Logger.DEBUG) {
            ToastUtils.show(activity, "L.isDebug=true,日志打印未关闭");
        }
        AdRequestFactory.onShowStart(activity);
        if (ad == null) {
            // With no ad, the guard runs at once to finish up and run the callback without
            // waiting.
            timeoutTask.run();
        } else {
            this.ad = ad;
            AdRequestFactory.markShowing();
            ad.addListener(closeListener);
            ad.show();
            // Posted after show; TimedShowerListener removes it when the ad opens or closes.
            handler.postDelayed(timeoutTask, 3000L);
        }
    }
}
