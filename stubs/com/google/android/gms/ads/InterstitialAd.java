package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial: loads report no fill, so there is never
 * an ad to show.
 */
public final class InterstitialAd implements AdRequest.ListenerSource {

    private final Context context;
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public AdListener getListener() {
        return listener;
    }

    public void loadAd(AdRequest request) {
        // Unlike the SDK, no exception when the ad unit id was never set.
        AdRequest.noFill(this);
    }

    /**
     * Nothing was loaded, so nothing opens.
     */
    public void show() {
    }
}
