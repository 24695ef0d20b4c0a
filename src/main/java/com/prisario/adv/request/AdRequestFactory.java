/*
 * Static flags shared by the show flow for one process run: whether an interstitial is up, whether
 * the gift wall was shown, the limit switch, and whether a rate prompt is due. onShowStart clears
 * the shown flag and bumps the stored display count. markShowing, or onAdOpened with type 2, sets
 * the flag again.
 */
package com.prisario.adv.request;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.prisario.adv.AdSdk;
import com.prisario.adv.settings.AdSettings;

/**
 * Builds ad requests and keeps the ad state of this run that the showers share.
 */
public final class AdRequestFactory {

    private static boolean showing;
    private static boolean appWallShown;
    private static boolean limitEnabled;
    private static boolean rateDue;

    public static AdRequest createAdRequest() {
        // Builds a fresh request with default settings on every call; nothing is cached.
        return new AdRequest.Builder().build();
    }

    /**
     * True once an interstitial was shown or opened, until the next show flow starts.
     */
    public static boolean isAdShown() {
        return showing;
    }

    public static void markShowing() {
        showing = true;
    }

    public static void onAdOpened(int type) {
        // Type 2 is the interstitial type, as listed in AdmobIdGroup. Opens of any other type
        // leave the flag alone.
        if (type == 2) {
            showing = true;
        }
    }

    /**
     * A show flow starts: it is counted in the display count.
     */
    public static void onShowStart(Activity activity) {
        showing = false;
        AdSettings.addDisplayCount(activity);
    }

    /**
     * Not when the app was launched by another app to view or pick a file.
     */
    public static boolean isAppWallAllowed() {
        return !AdSdk.getInstance().isExternalLaunch();
    }

    public static boolean isAppWallShown() {
        return appWallShown;
    }

    public static void setAppWallShown(boolean shown) {
        appWallShown = shown;
    }

    public static boolean isLimitEnabled() {
        return limitEnabled;
    }

    public static void setLimitEnabled(boolean enabled) {
        limitEnabled = enabled;
    }

    public static boolean isRateDue() {
        return rateDue;
    }

    public static void setRateDue(boolean due) {
        rateDue = due;
    }
}
