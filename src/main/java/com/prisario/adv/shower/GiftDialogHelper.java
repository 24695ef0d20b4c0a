/*
 * Chooses and shows a gift in a GiftDisplayActivity for interstitial slots. The chosen gift, its
 * priority and a show counter are kept in static fields shared by every caller. loadGift keeps the
 * current gift until it is installed or opened. Every third show drops it so a new one is chosen.
 * hasGift and show both call loadGift first.
 */
package com.prisario.adv.shower;

import android.content.Context;

import com.prisario.adv.agent.AdStateListener;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftDisplayActivity;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.data.GiftDataSource;

import java.util.ArrayList;
import java.util.List;

public final class GiftDialogHelper {

    private static GiftEntity currentGift;
    private static int lastLevel;
    private static int showCount;

    private static void loadGift() {
        if (currentGift == null || currentGift.isInstalled() || currentGift.isOpened()) {
            currentGift = null;
            GiftDataSource dataSource = AppWallManager.getInstance().getDataSource();
            if (dataSource == null) {
                return;
            }
            List<GiftEntity> selectGifts = dataSource.filterGifts(new GiftSelectFilter());
            if (selectGifts.size() == 0) {
                return;
            }
            GiftEntity highGift = null;
            // Prefers the first gift whose priority is above the last chosen priority, otherwise
            // the first in the list. With lastLevel 2, priorities 1, 3, 5 give 3, and priorities
            // 1, 2 give 1. lastLevel starts at 0.
            for (GiftEntity gift : selectGifts) {
                if (gift.getPriority() > lastLevel) {
                    highGift = gift;
                    break;
                }
            }
            currentGift = highGift == null ? selectGifts.get(0) : highGift;
            lastLevel = currentGift.getPriority();
        }
    }

    public static boolean hasGift() {
        loadGift();
        return currentGift != null && !currentGift.isInstalled() && !currentGift.isOpened();
    }

    public static void show(Context context, AdStateListener listener) {
        loadGift();
        GiftEntity current = currentGift;
        List<GiftEntity> pickGifts = new ArrayList();
        GiftDataSource dataSource = AppWallManager.getInstance().getDataSource();
        if (dataSource != null) {
            // Collects up to three extra gifts, skipping any with the current gift's priority.
            // With lastLevel 2, priorities 2, 4, 2, 6, 7 give 4, 6 and 7.
            List<GiftEntity> selectGifts = dataSource.filterGifts(new GiftPickFilter());
            if (selectGifts.size() != 0) {
                for (int i = 0; i < selectGifts.size() && pickGifts.size() < 3; i++) {
                    GiftEntity nowGift = selectGifts.get(i);
                    if (nowGift.getPriority() != lastLevel) {
                        pickGifts.add(nowGift);
                    }
                }
            }
        }
        GiftDisplayActivity.show(context, current, pickGifts, listener);
        // On the third show the counter restarts at 0 and currentGift is cleared, so the next
        // loadGift chooses again.
        showCount = showCount + 1;
        if (showCount == 3) {
            showCount = 0;
            currentGift = null;
        }
    }
}
