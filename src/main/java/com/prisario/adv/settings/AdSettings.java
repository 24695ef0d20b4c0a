/*
 * Every call opens the same private prefs file and reads or writes a single key. Writes use
 * apply(), so they return at once. Defaults are: not rated, gift round 0 and display count 0.
 */
package com.prisario.adv.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad library's prefs ("ad_settings"): rated flag, gift round, display count and per-placement
 * limits.
 */
public final class AdSettings {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
    }

    /**
     * The rate prompt is due until the user rated.
     */
    public static boolean canShowRate(Context context) {
        return !prefs(context).getBoolean("rated", false);
    }

    public static void markRated(Context context) {
        prefs(context).edit().putBoolean("rated", true).apply();
    }

    public static int getGiftRound(Context context) {
        return prefs(context).getInt("gift_round", 0);
    }

    public static void setGiftRound(Context context, int round) {
        prefs(context).edit().putInt("gift_round", round).apply();
    }

    public static int getDisplayCount(Context context) {
        return prefs(context).getInt("display_count", 0);
    }

    public static void addDisplayCount(Context context) {
        // The new count is the stored value plus one, read and then written as two separate steps;
        // for example, 4 becomes 5.
        prefs(context).edit().putInt("display_count", getDisplayCount(context) + 1).apply();
    }

    /**
     * How many calls a placement and page let pass before an interstitial, or def when none is
     * set.
     */
    public static int getLimit(Context context, String placement, String page, int def) {
        // The key joins placement and page with underscores, so placement "a" and page "b" read
        // "limit_a_b".
        return prefs(context).getInt("limit_" + placement + "_" + page, def);
    }
}
