/*
 * Moves gift-list state from an older SharedPreferences file into the gift loader and GiftPrefs.
 * migrate reads the stored JSON and settings, parses the gifts, restores per-package counters and
 * clicked or update flags, hands the list and the leftover package names to GiftLoader, deletes
 * the old keys, and finally writes the settings into GiftPrefs. Parsing errors are swallowed, so
 * the old keys are still removed and the settings still written.
 */
package com.prisario.appwall.migration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.prisario.appwall.AppWallConfig;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.util.GiftListParser;
import com.prisario.appwall.gift.loader.GiftPrefs;
import com.lb.library.ListUtil;
import com.lb.library.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("ApplySharedPref")
public final class GiftMigration {

    /**
     * Keys in the old preferences file; the last three are prefixes followed by a package name.
     */
    private static final String KEY_GIFT_VERSION = "preference_gift_version";
    private static final String KEY_UPDATE_INTERVAL = "preference_update_interval";
    private static final String KEY_UPDATE_SUBINTERVAL = "preference_update_subinterval";
    private static final String KEY_APPWALL_DATA = "preference_appwall_data";
    private static final String KEY_APPWALL_UPDATE_TIME = "preference_last_appwall_update";
    private static final String KEY_CLICKED_PACKAGES = "preference_clicked_packagenames";
    private static final String KEY_UPDATE_PACKAGENAMES = "preference_update_packagenames";
    private static final String KEY_IMAGE_BASE_URL = "preference_image_base_url";
    private static final String KEY_LAST_SUCCEED_URL = "preference_last_succeed_url";
    private static final String KEY_RATE_SHOW_PREFIX = "preference_rate_show_";
    private static final String KEY_DISPLAY_COUNT_PREFIX = "preference_display_count_";
    private static final String KEY_LIST_SHOW_PREFIX = "preference_list_show_";

    public static void migrate(Context context, AppWallConfig config) {
        // Runs only while GiftPrefs.isMigrated() returns true; the final write stores false under
        // "migration".
        if (context == null || !GiftPrefs.isMigrated()) {
            return;
        }
        try {
            SharedPreferences preference = context.getSharedPreferences("music_preference", Context.MODE_PRIVATE);
            String dataJson = preference.getString(KEY_APPWALL_DATA, null);
            // No stored list means nothing to migrate, and the old keys and the GiftPrefs values
            // are left untouched.
            if (dataJson == null) {
                return;
            }
            // Interval defaults come from the manager's config, while the image base URL default
            // comes from the config argument.
            AppWallConfig appWallConfig = AppWallManager.getInstance().getConfig();
            String version = preference.getString(KEY_GIFT_VERSION, "");
            long interval = preference.getLong(KEY_UPDATE_INTERVAL, appWallConfig.getInterval());
            long subInterval = preference.getLong(KEY_UPDATE_SUBINTERVAL, appWallConfig.getSubInterval());
            String lastSucceedUrl = preference.getString(KEY_LAST_SUCCEED_URL, null);
            long appWallUpdateTime = preference.getLong(KEY_APPWALL_UPDATE_TIME, 0);

            // Parsing failures are caught here, so the old keys are still removed and the settings
            // still written.
            try {
                String imageBaseUrl = preference.getString(KEY_IMAGE_BASE_URL, config.getImageBaseUrl());
                List<GiftEntity> giftEntities = GiftListParser.parse(dataJson, imageBaseUrl, config.getChannel(), version);
                List<String> clickedPackages = new ArrayList<>();
                String clickedData = preference.getString(KEY_CLICKED_PACKAGES, null);
                if (clickedData != null) {
                    // Stored as package names joined by '&'; empty pieces are skipped, e.g. "a&&b"
                    // gives a and b.
                    String[] clickedArray = clickedData.split("&");
                    for (String packageName : clickedArray) {
                        if (!TextUtils.isEmpty(packageName)) {
                            clickedPackages.add(packageName);
                        }
                    }
                }
                List<String> updatePackages = loadUpdatePackageNames(preference);
                for (GiftEntity giftEntity : giftEntities) {
                    // Per-package counters live under a prefix plus the package name, e.g.
                    // preference_rate_show_ followed by the package; missing ones read as 0.
                    giftEntity.setRateShow(preference.getInt(KEY_RATE_SHOW_PREFIX + giftEntity.getPackageName(), 0));
                    giftEntity.setDisplayCount(preference.getInt(KEY_DISPLAY_COUNT_PREFIX + giftEntity.getPackageName(), 0));
                    giftEntity.setListShow(preference.getInt(KEY_LIST_SHOW_PREFIX + giftEntity.getPackageName(), 0));

                    // Each matched name is removed, so the lists handed to setPackageNames hold
                    // only packages with no gift in the parsed list; for clicked [a, b] and a
                    // single gift a, only b is left.
                    int index = clickedPackages.indexOf(giftEntity.getPackageName());
                    if (index >= 0) {
                        giftEntity.setClicked(true);
                        clickedPackages.remove(index);
                    }
                    index = updatePackages.indexOf(giftEntity.getPackageName());
                    if (index >= 0) {
                        giftEntity.setInUpdateList(true);
                        updatePackages.remove(index);
                    }
                }
                GiftLoader.getInstance().setGifts(giftEntities, true);
                GiftLoader.getInstance().setPackageNames(clickedPackages, updatePackages);
                if (Logger.DEBUG) {
                    Log.e("GiftMigration", "migrateGiftList giftEntities:" + ListUtil.toString(giftEntities));
                }
            } catch (Exception e) {
                if (Logger.DEBUG) {
                    e.printStackTrace();
                }
            }

            // Runs even when parsing failed, so an unreadable list is dropped with the other old
            // keys.
            removeMigratedKeys(preference);

            // commit writes synchronously, which the ApplySharedPref suppression allows; version
            // is empty when none was stored.
            GiftPrefs.getPreferences()
                    .edit()
                    .putLong("interval", interval)
                    .putLong("subInterval", subInterval)
                    .putString("lastUrl", lastSucceedUrl)
                    .putLong("lastTime", appWallUpdateTime)
                    .putString("version", version)
                    .putBoolean("migration", false).commit();
        } catch (Exception e) {
            if (Logger.DEBUG) {
                e.printStackTrace();
            }
        } catch (Error e) {
            // Errors are caught as well as exceptions, so even an OutOfMemoryError stays inside
            // migrate.
            if (Logger.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same '&' split as the clicked list, dropping empty pieces; returns an empty mutable list
     * when the key is absent.
     */
    private static List<String> loadUpdatePackageNames(SharedPreferences preference) {
        List<String> updatePackages = new ArrayList<>();
        String updateData = preference.getString(KEY_UPDATE_PACKAGENAMES, null);
        if (updateData != null) {
            String[] packageArray = updateData.split("&");
            for (String pack : packageArray) {
                if (!TextUtils.isEmpty(pack)) {
                    updatePackages.add(pack);
                }
            }
        }
        return updatePackages;
    }

    /**
     * Deletes every key starting with one of the old names, which covers the per-package counters;
     * with no matches nothing is committed.
     */
    private static void removeMigratedKeys(SharedPreferences preference) {
        Map<String, ?> map = preference.getAll();
        if (map == null || map.isEmpty()) {
            return;
        }
        List<String> relatedKeys = new ArrayList<>();
        Set<String> keys = map.keySet();
        collectKeysWithPrefix(relatedKeys, keys, KEY_GIFT_VERSION);
        collectKeysWithPrefix(relatedKeys, keys, KEY_UPDATE_INTERVAL);
        collectKeysWithPrefix(relatedKeys, keys, KEY_UPDATE_SUBINTERVAL);
        collectKeysWithPrefix(relatedKeys, keys, KEY_APPWALL_DATA);
        collectKeysWithPrefix(relatedKeys, keys, KEY_APPWALL_UPDATE_TIME);
        collectKeysWithPrefix(relatedKeys, keys, KEY_CLICKED_PACKAGES);
        collectKeysWithPrefix(relatedKeys, keys, KEY_UPDATE_PACKAGENAMES);
        collectKeysWithPrefix(relatedKeys, keys, KEY_IMAGE_BASE_URL);
        collectKeysWithPrefix(relatedKeys, keys, KEY_LAST_SUCCEED_URL);
        collectKeysWithPrefix(relatedKeys, keys, KEY_RATE_SHOW_PREFIX);
        collectKeysWithPrefix(relatedKeys, keys, KEY_DISPLAY_COUNT_PREFIX);
        collectKeysWithPrefix(relatedKeys, keys, KEY_LIST_SHOW_PREFIX);
        if (!relatedKeys.isEmpty()) {
            SharedPreferences.Editor editor = preference.edit();
            for (String key : relatedKeys) {
                editor.remove(key);
            }
            editor.commit();
        }
    }

    /**
     * Appends every non-null key that starts with prefix; exact names match too, since a string
     * starts with itself.
     */
    private static void collectKeysWithPrefix(List<String> list, Set<String> keys, String prefix) {
        for (String key : keys) {
            if (key != null && key.startsWith(prefix)) {
                list.add(key);
            }
        }
    }
}
