/*
 * Runs on a background thread: it first runs the gift migration, then reads the gift list stored
 * for the saved version and hands it to the main thread. The owner's cacheLoading flag is cleared
 * before a ResultNotifier with state 0 is posted. A new cache load may therefore start before
 * listeners have seen this result.
 */
package com.prisario.appwall.gift.loader;

import android.content.Context;
import android.text.TextUtils;

import com.prisario.appwall.AppWallConfig;
import com.prisario.appwall.migration.GiftMigration;
import com.prisario.appwall.migration.GiftStore;
import com.lb.library.MainThreadHandler;

import java.util.List;

final class CacheLoadThread extends Thread {
	final GiftLoader owner;
	final Context context;
	final AppWallConfig config;

	CacheLoadThread(GiftLoader owner, Context context, AppWallConfig config) {
		this.owner = owner;
		this.context = context;
		this.config = config;
	}

	public final void run() {
		GiftMigration.migrate(context, config);

		String version = GiftPrefs.getVersion();
			// An empty saved version means no list has been stored yet, so the result is null and
			// the store is not queried.
			List gifts = !TextUtils.isEmpty(version)
		        ? GiftStore.getInstance().loadGifts(context, version)
		        : null;

		owner.cacheLoading = false;
		MainThreadHandler.getInstance().post(new ResultNotifier(owner, 0, gifts));
	}
}
