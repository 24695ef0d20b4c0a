/*
 * A predicate on a gift; GiftDataSource.filterGifts keeps the gifts it rejects.
 */
package com.prisario.appwall.data;

import com.prisario.appwall.GiftEntity;

public abstract interface GiftFilter {
	public abstract boolean matches(GiftEntity gift);
}
