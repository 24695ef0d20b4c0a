package com.prisario.adv.shower;

import android.app.Activity;
import android.util.Log;

import com.prisario.adv.agent.AdStateListener;
import com.prisario.adv.agent.InterstitialAdAgent;
import com.prisario.adv.request.RequestBuilder;
import com.lb.library.Logger;

/**
 * Shows an interstitial when one is given and listens to it, forwarding each state change to an
 * optional listener. With no ad it may show a gift dialog instead, or else finish and run the
 * close callback right away.
 */
public class DefaultShower extends AdShower implements AdStateListener {

    public Activity activity;
    private Runnable closeCallback, openCallback;
    private AdStateListener listener;
    private boolean giftEnabled = true;
    /**
     * When set, the activity is finished once an ad opens or when nothing is shown.
     */
    private boolean finishActivity;

    public DefaultShower(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns this for chaining.
     */
    public DefaultShower setCloseCallback(Runnable closeCallback) {
        this.closeCallback = closeCallback;
        return this;
    }

    @Override
    public void show(InterstitialAdAgent ad, boolean isInterval) {
        if (ad != null) {
            // Registering before show means state changes reported during show reach this shower.
            ad.addListener(this);
            ad.show();
        } else if (isInterval && giftEnabled && RequestBuilder.isGiftEnabled()
                && GiftDialogHelper.hasGift()) {
            // show gift dialog
            GiftDialogHelper.show(activity, this);
        } else {
            if (finishActivity && activity != null) {
                activity.finish();
            }
            if (closeCallback != null) {
                closeCallback.run();
            }
        }
    }

    @Override
    public final void onLoaded(boolean success) {
        if (listener != null) {
            listener.onLoaded(success);
        }
        if (Logger.DEBUG) {
            Log.v("DefaultShower", "onAdLoaded:" + success);
        }
    }

    @Override
    public void onUsed() {
        if (listener != null) {
            listener.onUsed();
        }
        if (Logger.DEBUG) {
            Log.v("DefaultShower", "onAdUsed");
        }
    }

    @Override
    public void onOpened() {
        if (listener != null) {
            listener.onOpened();
        }
        // The activity is finished when the ad opens, after the listener hears of it and before
        // the open callback runs.
        if (finishActivity && activity != null) {
            activity.finish();
        }
        if (openCallback != null) {
            openCallback.run();
        }
        if (Logger.DEBUG) {
            Log.v("DefaultShower", "onAdOpened");
        }
    }

    @Override
    public final void onClosed() {
        if (listener != null) {
            listener.onClosed();
        }
        // This is the same close callback used when nothing is shown, so callers continue the same
        // way on either path.
        if (closeCallback != null) {
            closeCallback.run();
        }
        if (Logger.DEBUG) {
            Log.v("DefaultShower", "onAdClosed");
        }
    }

    @Override
    public boolean canShow() {
        return true;
    }

}
