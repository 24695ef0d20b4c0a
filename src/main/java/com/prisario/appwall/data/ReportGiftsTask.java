/*
 * A background job that hands the gifts just marked as install-reported in onLoaded to
 * GiftDatabase.submit with a GiftSubmittedTable; the list may be empty.
 */
package com.prisario.appwall.data;

import com.prisario.appwall.migration.GiftDatabase;
import com.prisario.appwall.migration.GiftSubmittedTable;

import java.util.List;

final class ReportGiftsTask implements Runnable {
	final List gifts;
	final GiftDataSource owner;

	ReportGiftsTask(GiftDataSource dataSource, List gifts) {
		super();
		this.owner = dataSource;
		this.gifts = gifts;
	}

	@Override
	public final void run() {
		GiftDatabase.getInstance().submit(this.gifts, new GiftSubmittedTable());
	}

}
