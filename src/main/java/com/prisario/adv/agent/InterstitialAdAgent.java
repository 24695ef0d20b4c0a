/*
 * Loads a full-screen interstitial, trying the group's ids in order with a new InterstitialAd for
 * each attempt, and shows it when asked.
 */
package com.prisario.adv.agent;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.InterstitialAd;
import com.prisario.adv.request.AdRequestFactory;
import com.prisario.adv.request.AdmobIdGroup;
import com.lb.library.Logger;

public final class InterstitialAdAgent extends AdAgent {

	private InterstitialAd interstitialAd;

	protected InterstitialAdAgent(Context context, AdmobIdGroup group) {
		super(context, group);
	}

	@Override
	protected final void loadAd() {
		if (!adUnitIds.isEmpty()) {
			String adUnitId = (String) adUnitIds.remove(0);
			interstitialAd = new InterstitialAd(getContext());
			interstitialAd.setAdUnitId(adUnitId);
			interstitialAd.setAdListener(adListener);
			interstitialAd.loadAd(AdRequestFactory.createAdRequest());
			if (Logger.DEBUG)
				Log.v("InterstitalAdAgent", "loadAdByOrder:" + toString());
		}
	}
	

	@Override
	protected final void destroyAd() {
		// Release only detaches the listener and drops the reference, so later SDK callbacks no
		// longer reach the agent.
		if (interstitialAd != null) {
			interstitialAd.setAdListener(null);
			interstitialAd = null;
		}
	}

	@Override
	public final int getType() {
		return 2;
	}

	@Override
	protected final boolean showAd() {
		// Returns true whenever an ad object exists; the LOADED check in show() is what ensures it
		// has loaded, and closing later releases the agent through onAdClosed.
		if (interstitialAd != null) {
			interstitialAd.show();
			return true;
		}
		return false;
	}
}
