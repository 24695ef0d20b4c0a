/*
 * A static name-to-group map that AdSdk fills as ads register; registering a name again replaces
 * its group. For a name never registered, getGroup returns null and isValid returns false.
 * isGiftEnabled reads the gift wall config.
 */
package com.prisario.adv.request;

import com.prisario.appwall.AppWallManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The registered ad groups by name.
 */
public final class RequestBuilder {

    private static final Map<String, AdmobIdGroup> groups = new HashMap<String, AdmobIdGroup>();

    public static void register(AdmobIdGroup group) {
        groups.put(group.getName(), group);
    }

    public static AdmobIdGroup getGroup(String name) {
        return groups.get(name);
    }

    public static boolean isValid(String name) {
        return groups.containsKey(name);
    }

    /**
     * Gifts stand in for missing ads while the gift wall is enabled.
     */
    public static boolean isGiftEnabled() {
        return AppWallManager.getInstance().getConfig().isEnabled();
    }
}
