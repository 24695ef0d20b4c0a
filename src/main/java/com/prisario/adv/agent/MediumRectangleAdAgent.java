/*
 * A banner agent that loads the medium rectangle size instead of a smart banner, and reports type
 * 3 so create() maps that group type here.
 */
package com.prisario.adv.agent;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.prisario.adv.request.AdmobIdGroup;

public final class MediumRectangleAdAgent extends BannerAdAgent {

	public MediumRectangleAdAgent(Context context, AdmobIdGroup group) {
		super(context, group);
	}

	@Override
	protected final AdSize getAdSize() {
		return AdSize.MEDIUM_RECTANGLE;
	}

	@Override
	public final int getType() {
		return 3;
	}
}
