/*
 * Receives the loaded native ad, stores it on the agent before reporting success, then shows it
 * right away when a container is already set.
 */
package com.prisario.adv.agent;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener;

final class NativeAdLoadedListener implements OnUnifiedNativeAdLoadedListener {

	final NativeAdAgent agent;

	NativeAdLoadedListener(NativeAdAgent agent) {
		this.agent = agent;
	}

	@Override
	public final void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
		// Stored first so that showAd(), reached through show(), finds it.
		agent.unifiedAd = ad;
		agent.notifyLoaded(true);
		if (agent.container != null) {
			agent.show();
		}
	}
}
