/*
 * Adds a counter of skipped turns to DefaultShower, so an interstitial is allowed only after
 * several calls. show counts a turn whenever interval is false. canShow compares that count with a
 * limit from AdSettings for this placement and page. An opened or used ad resets the count to zero
 * and turns off the AdRequestFactory limit flag. The counter is static, so all instances share it.
 */
package com.prisario.adv.shower;

import android.app.Activity;
import android.util.Log;

import com.prisario.adv.AdFrequency;
import com.prisario.adv.agent.InterstitialAdAgent;
import com.prisario.adv.request.AdRequestFactory;
import com.prisario.adv.settings.AdSettings;
import com.lb.library.Logger;
import com.lb.library.ToastUtils;

public final class LimitShower extends DefaultShower {

    private String placement;
    private String page;
    /**
     * When set, each show displays a toast with the current count.
     */
    public static boolean debug;

    private int maxCount;

    @Override
    public final DefaultShower setCloseCallback(Runnable closeCallback) {
        return withCloseCallback(closeCallback);
    }

    /**
     * -1 means no turn has been counted since start or resetInterval. show clamps it to 0 before
     * adding, so the first counted turn gives 1.
     */
    private static int sIntervalCount = -1;

    public static void resetInterval() {
        LimitShower.sIntervalCount = -1;
    }

    public LimitShower(Activity activity, String placement, String page) {
        super(activity);
        this.placement = placement;
        this.page = page;
        // Fallback limits: 5 turns for the main page and 3 elsewhere.
        if ("main".equals(page)) {
            maxCount = 5;
        } else {
            maxCount = 3;
        }
    }

    /**
     * setCloseCallback routes here, and this calls DefaultShower's version, so the two do not
     * loop.
     */
    public final LimitShower withCloseCallback(Runnable closeCallback) {
        return (LimitShower) super.setCloseCallback(closeCallback);
    }

    /**
     * Sets the fallback to 3, also for the main page.
     */
    public final LimitShower useDefaultLimit() {
        this.maxCount = 3;
        return this;
    }

    @Override
    public final boolean canShow() {
        if (Logger.DEBUG) {
            Log.v("LimitShower", "sIntervalCount:" + sIntervalCount + " max:" + getMaxCount());
        }
        boolean canIntervalShow = super.canShow();
        if (canIntervalShow) {
            // With the limit flag on, any positive count allows a show. With it off and the count
            // still -1, AdFrequency decides. Otherwise the count must reach the limit: with limit
            // 3, a count of 2 gives false and 3 gives true.
            if (AdRequestFactory.isLimitEnabled() && sIntervalCount > 0) {
                return true;
            } else if (!AdRequestFactory.isLimitEnabled() && sIntervalCount < 0) {
                AdFrequency.refresh();
                if (AdFrequency.isInterstitialDue()) {
                    return true;
                }
            }
            return sIntervalCount >= getMaxCount();
        }
        return canIntervalShow;
    }

    @Override
    public final void show(InterstitialAdAgent interstitial, boolean interval) {
        if (!interval) {
            // For example, -1 or 0 becomes 1, and 2 becomes 3.
            sIntervalCount = Math.max(0, sIntervalCount) + 1;
        }
        if (debug) {
            ToastUtils.show(activity, "间隔次数:" + sIntervalCount + (interval ? "应该展示广告" : "不展示广告"));
        }
        super.show(interstitial, interval);
    }

    /**
     * Asks AdSettings for this placement and page, passing maxCount as set by the constructor or
     * useDefaultLimit.
     */
    private int getMaxCount() {
        if ("main".equals(page)) {
            return AdSettings.getLimit(activity, placement, page, this.maxCount);
        }
        return AdSettings.getLimit(activity, placement, page, this.maxCount);
    }

    @Override
    public final void onOpened() {
        super.onOpened();
        // The reset comes after super.onOpened, so the listener and callbacks run before the count
        // returns to zero.
        sIntervalCount = 0;
        if (AdRequestFactory.isLimitEnabled()) {
            AdRequestFactory.setLimitEnabled(false);
        }
    }

    @Override
    public final void onUsed() {
        super.onUsed();
        sIntervalCount = 0;
        if (AdRequestFactory.isLimitEnabled()) {
            AdRequestFactory.setLimitEnabled(false);
        }
    }

}
