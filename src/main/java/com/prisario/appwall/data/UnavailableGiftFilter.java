/*
 * Matches gifts that have an index above 2, are clicked or are installed. filterGifts therefore
 * leaves pickGift only unclicked, uninstalled gifts with an index of at most 2.
 */
package com.prisario.appwall.data;

import com.prisario.appwall.GiftEntity;

final class UnavailableGiftFilter implements GiftFilter {
	final GiftDataSource owner;

	UnavailableGiftFilter(GiftDataSource datasource) {
		super();
		this.owner = datasource;
	}

	@Override
	public final boolean matches(GiftEntity gift) {
		return gift.getIndex() > 2 || gift.isClicked() || gift.isInstalled();
	}
}
