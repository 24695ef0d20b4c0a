/*
 * Runs the network gift load on a background thread and posts its result, which may be null, to
 * the main thread with state 1. The netLoading flag is cleared before posting, so another network
 * load can start at once.
 */
package com.prisario.appwall.gift.loader;

import android.content.Context;

import com.prisario.appwall.AppWallConfig;
import com.lb.library.MainThreadHandler;

import java.util.List;

final class NetLoadThread extends Thread {
	final GiftLoader owner;
	final Context context;
	final AppWallConfig config;

	NetLoadThread(GiftLoader owner, Context context, AppWallConfig config) {
		this.owner = owner;
		this.context = context;
		this.config = config;
	}

	public final void run() {
		List gifts = NetGiftLoader.load(this.context, this.config);
		this.owner.netLoading = false;
		MainThreadHandler.getInstance().post(new ResultNotifier(this.owner, 1, gifts));
	}
}
