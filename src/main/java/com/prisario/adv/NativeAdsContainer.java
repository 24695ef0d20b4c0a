/*
 * A FrameLayout that keeps the latest native ad handed to it. showNativeAd first clears the
 * previous child views, then keeps the ad and makes the container visible.
 */
package com.prisario.adv;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Container that a native ad agent shows its ad in.
 */
public class NativeAdsContainer extends FrameLayout {

    private UnifiedNativeAd nativeAd;

    public NativeAdsContainer(Context context) {
        super(context);
    }

    public void showNativeAd(UnifiedNativeAd ad) {
        removeAllViews();
        nativeAd = ad;
        setVisibility(VISIBLE);
    }
}
