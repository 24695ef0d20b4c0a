/*
 * Static accessors for the "appwall_gift" shared preferences, which hold the refresh intervals,
 * the stored gift list version, the last list url, the last fetch time and a migration flag. Each
 * method looks up the preferences through the application context. With no context, reads return
 * their default and writes do nothing. Writes use apply, so they are queued rather than written
 * before the call returns.
 */
package com.prisario.appwall.gift.loader;

import android.content.Context;
import android.content.SharedPreferences;

import com.lb.library.AppContextHolder;

public final class GiftPrefs {
	private static final Object LOCK = new Object();

	/**
	 * Both intervals are written in a single edit, so they are stored together.
	 */
	public static void saveIntervals(long interval, long subInterval) {
		SharedPreferences pref = getPreferences();
		if (pref != null) {
			pref.edit().putLong("interval", interval)
			        .putLong("subInterval", subInterval).apply();
		}
	}

	public static long getInterval(long defaultValue) {
		SharedPreferences pref = getPreferences();
		return (pref != null) ? pref.getLong("interval", defaultValue) : defaultValue;
	}

	public static long getSubInterval(long defaultValue) {
		SharedPreferences pref = getPreferences();
		return (pref != null) ? pref.getLong("subInterval", defaultValue) : defaultValue;
	}

	public static void saveVersion(String version) {
		SharedPreferences pref = getPreferences();
		if (pref != null) {
			pref.edit().putString("version", version).apply();
		}
	}

	/**
	 * An empty string, never null, stands for no stored version; callers test it with
	 * TextUtils.isEmpty.
	 */
	public static String getVersion() {
		SharedPreferences pref = getPreferences();
		return (pref != null) ? pref.getString("version", "") : "";
	}

	public static void saveLastUrl(String url) {
		SharedPreferences pref = getPreferences();
		if (pref != null) {
			pref.edit().putString("lastUrl", url).apply();
		}
	}

	public static String getLastUrl() {
		SharedPreferences pref = getPreferences();
		return (pref != null) ? pref.getString("lastUrl", "") : "";
	}

	public static void saveLastTime(long time) {
		SharedPreferences pref = getPreferences();
		if (pref != null) {
			pref.edit().putLong("lastTime", time).apply();
		}
	}

	/**
	 * A value of 0 means no fetch time has been recorded.
	 */
	public static long getLastTime() {
		SharedPreferences pref = getPreferences();
		return (pref != null) ? pref.getLong("lastTime", 0L) : 0L;
	}

	/**
	 * Returns null when the holder has no context. The lock covers only this lookup, not the reads
	 * or writes callers do afterwards.
	 */
	public static SharedPreferences getPreferences() {
		synchronized (LOCK) {
			Context context = AppContextHolder.getInstance().getContext();
			return (context != null) ? context.getSharedPreferences("appwall_gift", Context.MODE_PRIVATE) : null;
		}
	}

	/**
	 * Defaults to true when the key was never written, but gives false when there is no context.
	 */
	public static boolean isMigrated() {
		SharedPreferences pref = getPreferences();
		return (pref != null) ? pref.getBoolean("migration", true) : false;
	}
}
