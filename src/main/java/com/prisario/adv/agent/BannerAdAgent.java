/*
 * Loads a banner-style AdView, trying the group's ids one at a time, and shows it inside a
 * container the caller sets. A successful load shows itself when a container is already set;
 * otherwise show() has to be called after setContainer().
 */
package com.prisario.adv.agent;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.prisario.adv.request.AdRequestFactory;
import com.prisario.adv.request.AdmobIdGroup;
import com.lb.library.Logger;

public class BannerAdAgent extends AdAgent {

	private AdView adView;

	private ViewGroup container;

	protected BannerAdAgent(Context context, AdmobIdGroup group) {
		super(context, group);
	}

	/**
	 * 设置承载的容器
	 */
	public final void setContainer(ViewGroup container) {
		this.container = container;
	}

	@Override
	protected final void loadAd() {
		if (!adUnitIds.isEmpty()) {
			String adUnitId = (String) adUnitIds.remove(0);
			// The view of the id that failed before is released first.
			if (adView != null) {
				adView.setAdListener(null);
				adView.destroy();
			}
			// Subclasses change only the size, through getAdSize().
			adView = new AdView(getContext());
			adView.setAdSize(getAdSize());
			adView.setAdUnitId(adUnitId);
			adView.setAdListener(adListener);
			adView.loadAd(AdRequestFactory.createAdRequest());
			if (Logger.DEBUG)
				Log.v("BannerAdAgent", "loadAdByOrder:" + toString());
		}
	}

	/**
	 * Smart banner size; MediumRectangleAdAgent overrides this.
	 */
	protected AdSize getAdSize() {
		return AdSize.SMART_BANNER;
	}

	@Override
	protected final void destroyAd() {
		// Release empties the container too, taking any shown ad out of the layout.
		if (container != null) {
			container.removeAllViews();
			container = null;
		}
		if (adView != null) {
			adView.setAdListener(null);
			adView.destroy();
			adView = null;
		}
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	protected final boolean showAd() {
		if (container != null && adView != null) {
			// An AdView that already has a parent is not added again and returns false, so show()
			// does not mark it used.
			if (adView.getParent() == null) {
				container.removeAllViews();
				container.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				return true;
			}
		}
		return false;
	}

	@Override
	protected final void notifyLoaded(boolean succeed) {
		super.notifyLoaded(succeed);
		// Success shows at once only when a container exists; show() still checks for the LOADED
		// state.
		if (succeed) {
			if (container != null) {
				show();
			}
		} else if (getState() == STATE_FAILED) {
			// A final failure removes the container's views and destroys the view at once; a
			// failed refresh of a banner already loaded or shown leaves it in place.
			destroyAd();
		}
	}
}
