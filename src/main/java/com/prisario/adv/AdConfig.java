/*
 * Maps each ad name to the ad unit ids tried for it, in array order. AdSdk.registerAds looks names
 * up in this map, so a name missing here still registers, with an empty id list.
 */
package com.prisario.adv;

import java.util.HashMap;
import java.util.Map;

/**
 * The ads' configuration: the ad unit ids of each ad name, tried in this order. The app's own ids
 * are not in the source: these are placeholders, which the ads SDK stand-in never fills.
 */
public final class AdConfig {

    /**
     * Package-private so AdSdk can read it directly. The constructor fills it, and nothing in this
     * class changes it afterwards.
     */
    final Map<String, String[]> unitIds = new HashMap<String, String[]>();

    public AdConfig() {
        unitIds.put("ADMOB_INTERSTITIAL_MAIN", new String[] {"interstitial-main-1", "interstitial-main-2"});
        unitIds.put("ADMOB_BANNER", new String[] {"banner-1"});
        unitIds.put("ADMOB_INTERSTITIAL_FEATURES", new String[] {"interstitial-features-1", "interstitial-features-2"});
        unitIds.put("ADMOB_INTERSTITIAL_EXIT", new String[] {"interstitial-exit-1", "interstitial-exit-2"});
    }
}
