/*
 * Holder built by AdSdk.registerAds and stored by name in RequestBuilder. The id list is kept as
 * passed in, not copied, so its order is the order the ids are tried.
 */
package com.prisario.adv.request;

import java.util.List;

/**
 * One ad name with its type (1 banner, 2 interstitial, 3 medium rectangle, 4 native) and its ad
 * unit ids.
 */
public final class AdmobIdGroup {

    private final String name;
    private final int type;
    private final List<String> items;

    public AdmobIdGroup(String name, int type, List<String> items) {
        this.name = name;
        this.type = type;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<String> getItems() {
        return items;
    }
}
