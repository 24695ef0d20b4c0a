/*
 * Holds the gift list for the app wall, fills it from GiftLoader callbacks and keeps it ordered
 * with the uninstalled gifts first. start sets the package listener and then asks the loader for
 * its cache. Each non-empty onLoaded replaces the list, preloads icons and one poster, and
 * reorders the list. After any load, scope 1 tells the state listeners that loading ended, and any
 * other scope checks whether a network load is due. Package broadcasts and app-state resyncs
 * update each gift's installed flag, either directly or through a background task that posts back
 * to the main thread, and each flag change ends in notifyDataChanged, which reorders the list and
 * runs the update callbacks.
 */
package com.prisario.appwall.data;

import android.content.Context;
import android.util.Log;

import com.analytics.event.EventReporter;
import com.prisario.appwall.AppWallConfig;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.gift.loader.GiftLoader;
import com.prisario.appwall.gift.loader.GiftPrefs;
import com.prisario.appwall.gift.loader.LoaderListener;
import com.prisario.appwall.data.sort.GiftSorter;
import com.prisario.appwall.image.AppWallBitmapLoader;
import com.prisario.appwall.util.AppWallLog;
import com.lb.library.CollectionUtils;
import com.lb.library.Logger;
import com.lb.library.concurrent.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class GiftDataSource implements LoaderListener, PackageListener {

	/**
	 * getGifts returns this live list. After each notifyDataChanged, the uninstalled gifts come
	 * first in sorter order, and the installed gifts follow in their previous relative order.
	 */
	private final List gifts = new ArrayList();
	private final GiftLoader loader;
	/**
	 * The add methods keep these lists free of duplicates, and null entries are skipped when they
	 * are notified.
	 */
	private final List updateCallbacks = new ArrayList();
	private final List stateListeners = new ArrayList();
	private final PackageMonitor packageMonitor;
	Context context;
	private AppWallConfig config;
	private final GiftSorter giftSorter;
	/**
	 * checkUpdate passes this to GiftPrefs.getInterval, and subUpdateTime plays the same role for
	 * getSubInterval in checkSubUpdate.
	 */
	private long giftUpdateTime;

	private long subUpdateTime;

	/**
	 * Building the PackageMonitor registers it for app-state changes, but package events reach
	 * this object only after start sets it as the listener.
	 */
	public GiftDataSource(Context context) {
		super();
		this.context = context;
		this.loader = new GiftLoader(this);
		this.config = AppWallLog.getConfig(this.context);
		this.packageMonitor = new PackageMonitor(this.context);
		this.giftSorter = new GiftSorter();
	}

	/**
	 * The listener is set before the cache load, so onPackageChanged can act on gifts as soon as
	 * they arrive through the LoaderListener callbacks onStateChanged and onLoaded.
	 */
	public final void start() {
		this.packageMonitor.setListener(this);
		this.loader.loadCache(this.context, this.config);
	}

	public final boolean isLoading() {
		return this.loader.isCacheLoading();
	}

	public final boolean hasNoGifts() {
		return this.gifts.isEmpty();
	}

	public final List getGifts() {
		return this.gifts;
	}

	/**
	 * Returns a new list of the gifts the filter rejects, in list order. For example,
	 * InstalledGiftFilter on [A installed, B] yields [B].
	 */
	public final List filterGifts(GiftFilter filter) {
		ArrayList result = new ArrayList();
		for (Iterator iterator = this.gifts.iterator(); iterator.hasNext();) {
			GiftEntity gift = (GiftEntity) iterator.next();
			if (!filter.matches(gift)) {
				result.add(gift);
			}
		}

		return result;
	}

	public final void setGiftUpdateTime(long giftUpdateTime) {
		this.giftUpdateTime = giftUpdateTime;
	}

	public final void setSubUpdateTime(long subUpdateTime) {
		this.subUpdateTime = subUpdateTime;
	}

	public final void notifyDataChanged() {

		// The sorted uninstalled gifts lead the list; the installed ones follow.
		List sorted = this.giftSorter.sort(this.filterGifts(new InstalledGiftFilter(this)));
		// Removing and then reinserting at index 0 moves the sorted gifts to the front. For
		// example, [A installed, B, C installed, D], with B and D sorted as [D, B], becomes [D, B,
		// A, C].
		this.gifts.removeAll(sorted);
		this.gifts.addAll(0, sorted);
		// Callbacks run only after the reorder, so they see the new order.
		for (Iterator iterator = this.updateCallbacks.iterator(); iterator.hasNext();) {
			UpdateCallback callback;
			if ((callback = (UpdateCallback) iterator.next()) != null) {
				callback.onUpdate();
			}
		}
	}

	public final void addUpdateCallback(UpdateCallback updateCallback) {
		if (!this.updateCallbacks.contains(updateCallback)) {
			this.updateCallbacks.add(updateCallback);
		}

	}

	public final void removeUpdateCallback(UpdateCallback updateCallback) {
		this.updateCallbacks.remove(updateCallback);
	}

	public final void addStateListener(GiftStateListener giftStateListener) {
		if (!this.stateListeners.contains(giftStateListener)) {
			this.stateListeners.add(giftStateListener);
		}
	}

	public final void removeStateListener(GiftStateListener giftStateListener) {
		this.stateListeners.remove(giftStateListener);
	}

	public final void checkUpdate() {
		if (AppWallLog.enabled) {
			Log.i("DataSource", "checkUpdate");
		}
		// Starts a network load when the list is empty or when the time since
		// GiftPrefs.getLastTime exceeds the interval. With an interval of 3600000, a last load
		// 7200000 ms ago triggers a reload, while one 1800000 ms ago does nothing.
		if (this.gifts.isEmpty()
				|| System.currentTimeMillis() - GiftPrefs.getLastTime() > GiftPrefs
						.getInterval(this.giftUpdateTime)) {
			this.loader.loadNet(this.context, this.config);
			return;
		}
	}

	public final void checkSubUpdate() {
		if (AppWallLog.enabled) {
			Log.i("DataSource", "checkSubUpdate");
		}
		// Same test as checkUpdate, but against getSubInterval(subUpdateTime).
		if (this.gifts.isEmpty()
				|| System.currentTimeMillis() - GiftPrefs.getLastTime() > GiftPrefs
						.getSubInterval(this.subUpdateTime)) {
			this.loader.loadNet(this.context, this.config);
			return;
		}
	}

	public final int countInstalledGifts() {
		int emptyCount = 5;
		int i = 0;
		// An empty list returns the fixed value 5 rather than 0; otherwise the result counts the
		// gifts that AppWallLog.isInstalled accepts.
		if (gifts.isEmpty()) {
			return emptyCount;
		} else {
			Iterator<GiftEntity> iterator = gifts.iterator();
			while(iterator.hasNext()) {
				if (AppWallLog.isInstalled(iterator.next())) {
					i++;
				}
			}
		}
		return i;
	}

	@Override
	public final void onChanged() {
		// The sync is skipped while the cache is still loading.
		if (this.loader.isCacheLoading()) {
			return;
		}
		// The copy lets the background task iterate a snapshot while the main thread may reorder
		// gifts. The entries are shared, so flags the task flips show up in gifts.
		ArrayList clone = new ArrayList(gifts);
		TaskExecutor.getInstance().execute(new SyncInstallStateTask(this, clone));
	}

	@Override
	public final void onPackageChanged(String packageName,
			boolean isInstallBroadcast) {
		// Only the first gift with this package name is updated, and a null name matches none and
		// leaves the list unchanged.
		GiftEntity matchGift = ((List<GiftEntity>) gifts)
				.stream()
				.filter(gift -> packageName != null
						&& packageName.equals(gift.getPackageName())).findFirst().orElse(null);
		if (matchGift != null) {
			matchGift.setInstalled(isInstallBroadcast);
			this.notifyDataChanged();
		}

	}

	public final GiftSorter getSorter() {
		return this.giftSorter;
	}

	/**
	 * Returns the first gift in list order that has an index of at most 2, is neither clicked nor
	 * installed, and was shown fewer than maxShowCount times, or null if none qualifies. With
	 * maxShowCount 3, a gift shown 3 times is skipped and the next one, shown once, is returned.
	 */
	public final GiftEntity pickGift(int maxShowCount,
			boolean autoPreload) {
		GiftEntity next = ((List<GiftEntity>) this
				.filterGifts(new UnavailableGiftFilter(this)))
				.stream()
				.filter(giftEntity -> giftEntity.getShowCount() < maxShowCount).findFirst()
				.orElse(null);
		// Preloads the picked gift's poster and the next eligible one; a null pick preloads
		// nothing.
		if (autoPreload) {
			this.preloadNextGiftPoster(next, true);
		}

		return next;
	}

	@Override
	public final void onStateChanged(int state) {
		// Only state 1 is forwarded, as onLoadStart; other states are ignored.
		if (state == 1) {
			Iterator<GiftStateListener> iterator = this.stateListeners.iterator();
			while (iterator.hasNext()) {
				GiftStateListener listener;
				if ((listener = iterator.next()) != null) {
					listener.onLoadStart();
				}
			}
		}

	}

	@Override
	public final void onLoaded(int scope, List loadedGifts) {
		if (Logger.DEBUG) {
			Log.e("DataSource",
					"onGiftLoadEnd:from:" + scope + " size:"
							+ CollectionUtils.size(loadedGifts));
		}

		// An empty result keeps the current gifts and skips preloading and reordering, but it
		// still reaches the scope check below.
		if (CollectionUtils.size(loadedGifts) > 0) {
			this.gifts.clear();
			this.gifts.addAll(loadedGifts);
			// For scope 0, each gift that is clicked and installed but not yet reported raises one
			// event, with its index counted from 1 (index 0 sends "1"). The gift is then marked as
			// reported, and the marked gifts are submitted in the background.
			if (scope == 0) {
				List reported = new ArrayList();
				Iterator<GiftEntity> iterator;
				if ((iterator = loadedGifts.iterator()) != null) {
					for (; iterator.hasNext();) {
						GiftEntity gift = iterator.next();
						if (!gift.isInstallReported() && gift.isInstalled() && gift.isClicked()) {
							HashMap map = new HashMap();
							map.put("Appinstall", gift.getName());
							map.put("ListArray", String.valueOf(gift.getIndex() + 1));
							EventReporter.onEvent(this.context, "which_app_install", map);
							gift.setInstallReported(true);
							reported.add(gift);
						}
					}
				}

				TaskExecutor.getInstance().execute(new ReportGiftsTask(this, reported));
			}

			Iterator iterator = this.gifts.iterator();
			// only the first eligible poster is preloaded
			boolean posterPreloaded = false;

			// Icons are preloaded for every gift whose icon is not loaded. A gift qualifies for
			// the poster only if it is neither installed nor clicked and has a poster URL that is
			// not yet loaded.
			for (; iterator.hasNext();) {
				GiftEntity gift = (GiftEntity) iterator.next();
				if (!gift.isIconLoaded()) {
					AppWallBitmapLoader.preload(gift.getIconUrl());
				}

				if (!posterPreloaded) {
					if (!gift.isInstalled() && !gift.isClicked()) {
						if (gift.getPosterUrl() != null
								&& !gift.isPosterLoaded()) {
							AppWallBitmapLoader
									.preload(gift.getPosterUrl());
							posterPreloaded = true;
						}
					}
				}
			}

			this.notifyDataChanged();
		}

		// Scope 1 ends the load for the state listeners, and any other scope runs checkUpdate,
		// which may call loadNet.
		if (scope == 1) {
			Iterator<GiftStateListener> iterator = this.stateListeners
					.iterator();
			while (iterator.hasNext()) {
				GiftStateListener listener;
				if ((listener = (GiftStateListener) iterator.next()) != null) {
					listener.onLoadEnd();
				}
			}
		} else {
			this.checkUpdate();
		}

	}

	/**
	 * A null current does nothing. Otherwise the method walks gifts in list order and stops at the
	 * first gift with an index above 2. Before that point, the first gift that is not clicked, not
	 * installed and has a higher index than current gets its poster preloaded if needed. For
	 * example, with current at index 0 and the list [1 clicked, 2, 4], gift 2 is preloaded.
	 */
	public final void preloadNextGiftPoster(GiftEntity current,
			boolean preloadCurrent) {
		Iterator<GiftEntity> iterator;
		if (Logger.DEBUG) {
			Log.v("AppWallBitmapLoader", "preloadNextGiftPoster");
		}

		if (current != null) {
			if (preloadCurrent
					&& !current.isPosterLoaded()
					&& current.getPosterUrl() != null) {
				if (Logger.DEBUG) {
					Log.v("AppWallBitmapLoader",
							"preloadNextGiftPoster preloadSelf:"
									+ current.getPosterUrl());
				}

				AppWallBitmapLoader
						.preload(current.getPosterUrl());
			}

			if ((iterator = this.gifts.iterator()) == null) {
				return;
			}
			for (; iterator.hasNext();) {
				GiftEntity next;
				if ((next = iterator.next()).getIndex() <= 2) {
					if (Logger.DEBUG) {
						Log.v("AppWallBitmapLoader",
								"preloadNextGiftPoster continue:"
										+ next.getPosterUrl());
					}

					if (!next.isClicked()
							&& !next.isInstalled()
							&& next.getIndex() > current
									.getIndex()) {
						if (!next.isPosterLoaded()
								&& next.getPosterUrl() != null) {
							AppWallBitmapLoader
									.preload(next.getPosterUrl());
							if (Logger.DEBUG) {
								Log.v("AppWallBitmapLoader",
										"preloadNextGiftPoster preload:"
												+ next
														.getPosterUrl());
							}
						}
						// Returns even when that poster was already loaded, so at most one
						// following gift is handled.
						return;
					}

				} else {
					return;
				}
			}
		}
	}
}
