/*
 * Matches installed gifts, so filterGifts with it returns the uninstalled gifts that
 * notifyDataChanged sorts to the front.
 */
package com.prisario.appwall.data;

import com.prisario.appwall.GiftEntity;

final class InstalledGiftFilter implements GiftFilter {
	final GiftDataSource owner;

	InstalledGiftFilter(GiftDataSource datasource) {
		super();
		this.owner = datasource;
	}

	@Override
	public final boolean matches(GiftEntity gift) {
		return gift.isInstalled();
	}

}
