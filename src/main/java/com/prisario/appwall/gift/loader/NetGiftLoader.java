/*
 * Fetches the gift list from the network, and only when a connection is up. It loads version info
 * from the main url, or the mirror url if that fails, and saves the intervals and fetch time. It
 * stops if the version matches the stored one. Otherwise it downloads the list from the primary
 * url, falling back to the secondary url, and saves the gifts and then the new version. It returns
 * the list as read back from the store, or null on any failure or an unchanged version.
 */
package com.prisario.appwall.gift.loader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.prisario.adv.config.ClassifyIntervalStore;
import com.prisario.appwall.AppWallConfig;
import com.prisario.appwall.data.ConnectReporter;
import com.prisario.appwall.migration.GiftStore;
import com.prisario.appwall.util.AppWallUtil;
import com.prisario.appwall.util.GiftListParser;
import com.prisario.appwall.version.GiftVersion;
import com.lb.library.ObjectUtil;

import java.util.ArrayList;
import java.util.List;

public final class NetGiftLoader {
	public static List load(Context context, AppWallConfig config) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
		        .getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isConnected = false;
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// The connection counts only when the active network reports isConnected and is also
			// in the CONNECTED state.
			if (networkInfo != null && networkInfo.isConnected()
			        && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
				isConnected = true;
			}
		}
		if (!isConnected || config == null) {
			if (AppWallUtil.DEBUG) {
				Log.i("DataSource", "GiftNetLoader: net disconnected");
			}
			return null;
		}

		// The mirror url is tried only when the first version load returns null.
		GiftVersion giftVersion = AppWallUtil.loadVersion(config.getVersionUrl());
		if (giftVersion == null) {
			giftVersion = AppWallUtil.loadVersion(config.getMirrorVersionUrl());
		}
		if (giftVersion == null || TextUtils.isEmpty(giftVersion.getVersion())) {
			if (AppWallUtil.DEBUG) {
				Log.i("DataSource", "GiftNetLoader: getVersion failed");
			}
			return null;
		}

	  	// These values are saved before the version comparison, so they update even when the list
	  	// itself is unchanged.
	  	ClassifyIntervalStore.save(context, giftVersion.getClassifyIntervalList());
		GiftPrefs.saveIntervals(giftVersion.getInterval(), giftVersion.getSubInterval());
		GiftPrefs.saveLastTime(System.currentTimeMillis());

		String lastVersion = GiftPrefs.getVersion();
		String newVersion = giftVersion.getVersion();
		if (newVersion.equals(lastVersion)) {
			if (AppWallUtil.DEBUG) {
				Log.i("DataSource", "GiftNetLoader: version not changed");
			}
			return null;
		}
		// If the last successful list came from the secondary url, the config is told before the
		// new download starts.
		if (ObjectUtil.equals(GiftPrefs.getLastUrl(), config.getSecondaryUrl())) {
			config.onSecondaryUrlUsed();
		}

		List cache = new ArrayList();
		String primaryUrl = config.getPrimaryUrl();
		String primaryImageBaseUrl = config.getImageBaseUrl();
		String channel = config.getChannel();
		// The secondary source is tried only when the primary download fails or parses to an empty
		// list; both sources append to the same cache list.
		if (!loadGiftsFromConfig(context, cache, primaryUrl, primaryImageBaseUrl, channel, newVersion)) {
			String secondaryUrl = config.getSecondaryUrl();
			String secondaryImageBaseUrl = config.getSecondaryImageBaseUrl();
			loadGiftsFromConfig(context, cache, secondaryUrl, secondaryImageBaseUrl, channel, newVersion);
		}

		if (cache.isEmpty()) {
			return null;
		}

		// The version is saved only after the gifts. If the download fails, the old version stays
		// stored and the next check retries.
		GiftStore.getInstance().saveGifts(cache, false);
		GiftPrefs.saveVersion(newVersion);
		return GiftStore.getInstance().loadGifts(context, newVersion);
	}

	/*
		Downloads and parses the gift list at the given url; on success the gifts
		are added to the cache and the url is remembered.
	 */
	private static boolean loadGiftsFromConfig(Context context, List cache, String url, String imageBaseUrl,
	        String channel, String version) {
		// A null download counts as failure, and so does an empty parsed list, so the caller moves
		// on to the next source.
		String content = AppWallUtil.download(url);
		if (content == null) {
			return false;
		}
		List list = GiftListParser.parse(content, imageBaseUrl, channel, version);
		if (list.isEmpty()) {
			return false;
		}
		cache.addAll(list);
		// The url that succeeded is remembered for the secondary-url check on the next load.
		GiftPrefs.saveLastUrl(url);
		ConnectReporter.reportConnect(context, imageBaseUrl);
		return true;
	}
}
