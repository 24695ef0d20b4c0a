/*
 * Base for views that each show one gift entity. Subclasses build a view from the context and the
 * gift and return it from getView.
 */
package com.prisario.appwall.gift.view;

import android.content.Context;
import android.view.View;

import com.prisario.appwall.GiftEntity;

public abstract class GiftItemView {
	protected Context context;
	protected GiftEntity gift;

	public GiftItemView(Context context, GiftEntity gift) {
		this.context = context;
		this.gift = gift;
	}

	public abstract View getView();
}
