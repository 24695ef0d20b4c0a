/*
 * Counts refresh() calls in a static int that starts at zero in each process; the two checks only
 * read it. For example, rounds 1 to 6 give interstitials in 1, 3 and 5 and rate slots in 3 and 6.
 * Round 0, before any refresh, already counts as a rate slot.
 */
package com.prisario.adv;

/**
 * The interstitial rounds of this run. Each refresh() starts the next round; isInterstitialDue()
 * is true in the odd rounds, and isRateSlot() in every third round.
 */
public final class AdFrequency {

    private static int round;

    public static void refresh() {
        round++;
    }

    public static boolean isInterstitialDue() {
        return round % 2 == 1;
    }

    public static boolean isRateSlot() {
        return round % 3 == 0;
    }
}
