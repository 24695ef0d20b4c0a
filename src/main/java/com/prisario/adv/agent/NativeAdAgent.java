/*
 * Loads a unified native ad through an AdLoader, trying the group's ids in order, and hands it to
 * a NativeAdsContainer for display. The ad itself arrives in NativeAdLoadedListener, which stores
 * it in unifiedAd; failures, opens and closes come through the shared adListener.
 */
package com.prisario.adv.agent;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.prisario.adv.NativeAdsContainer;
import com.prisario.adv.request.AdRequestFactory;
import com.prisario.adv.request.AdmobIdGroup;
import com.lb.library.Logger;

public final class NativeAdAgent extends AdAgent {
	NativeAdsContainer container;
	UnifiedNativeAd unifiedAd;
	private AdLoader adLoader;

	public NativeAdAgent(Context context, AdmobIdGroup group) {
		super(context, group);
	}

	public final void setContainer(NativeAdsContainer container) {
		this.container = container;
	}

	@Override
	protected final void loadAd() {
		String adUnitId;
		if (!adUnitIds.isEmpty()) {
			adUnitId = (String) adUnitIds.remove(0);
			// Each attempt builds a new AdLoader with the next id; video in the native ad does not
			// start muted.
			adLoader = new AdLoader.Builder(getContext(), adUnitId)
					.forUnifiedNativeAd(new NativeAdLoadedListener(this))
					.withNativeAdOptions(new NativeAdOptions.Builder()
					.setVideoOptions(
							new VideoOptions.Builder().setStartMuted(
									false).build()).build())
					.withAdListener(adListener).build();
			adLoader.loadAd(AdRequestFactory.createAdRequest());
			if (Logger.DEBUG)
				Log.v("NativeAdAgent", "loadAdByOrder:" + toString());
		}
	}

	@Override
	protected final boolean showAd() {
		// Needs both a container and a loaded ad; otherwise show() leaves the state at LOADED for
		// a later try.
		if (container != null && unifiedAd != null) {
			if (Logger.DEBUG)
				Log.v("NativeAdAgent", "showAd succeed!");
			container.showNativeAd(unifiedAd);
			return true;
		}
		if (Logger.DEBUG)
			Log.v("NativeAdAgent", "showAd failed!");
		return false;
	}

	@Override
	protected final void destroyAd() {
		// Release empties the container and destroys the native ad.
		if (container != null) {
			container.removeAllViews();
			container = null;
		}
		if (unifiedAd != null) {
			unifiedAd.destroy();
			unifiedAd = null;
		}
	}

	@Override
	protected final void notifyLoaded(boolean succeed) {
		super.notifyLoaded(succeed);
		// Unlike the banner, any failure report clears the container and the ad, even one that
		// arrives after a successful load.
		if (!succeed) {
			destroyAd();
		}
	}

	@Override
	public final int getType() {
		return 4;
	}
}
