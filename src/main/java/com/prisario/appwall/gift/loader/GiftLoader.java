/*
 * Starts cache or network loads of the gift list on separate worker threads. A start is skipped
 * while a load of the same kind is still flagged as running. Each start posts a state change to
 * the main thread. The worker then clears its flag and posts the result.
 */
package com.prisario.appwall.gift.loader;

import android.content.Context;

import com.prisario.appwall.AppWallConfig;
import com.lb.library.MainThreadHandler;

public final class GiftLoader {
	LoaderListener listener;
	/**
	 * The flag is volatile because the worker thread clears it while other threads read it.
	 */
	volatile boolean cacheLoading;
	volatile boolean netLoading;

	public GiftLoader(LoaderListener listener) {
		this.listener = listener;
	}

	public final void loadCache(Context context, AppWallConfig config) {
		if (cacheLoading) {
			return;
		}
		setLoading(0);
		new CacheLoadThread(this, context, config).start();
	}

	public final void loadNet(Context context, AppWallConfig config) {
		if (netLoading) {
			return;
		}
		setLoading(1);
		new NetLoadThread(this, context, config).start();
	}

	/**
	 * A type of 0 means cache and any other value means network; the same number reaches listeners
	 * as the state.
	 */
	private void setLoading(int type) {
		if (type == 0) {
			cacheLoading = true;
		} else {
			netLoading = true;
		}
		MainThreadHandler.getInstance().post(new StateNotifier(this, type));
	}

	public final boolean isCacheLoading() {
		return cacheLoading;
	}
}
