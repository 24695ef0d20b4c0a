/*
 * Keeps at most one ad agent per tag in a map. get returns null for a missing tag and also for an
 * agent whose state is STATE_FAILED or beyond, so callers only get agents that have not failed.
 */
package com.prisario.adv.cache;

import com.prisario.adv.agent.AdAgent;

import java.util.HashMap;

public final class AdCache {

    private HashMap ads = new HashMap();

    public final AdAgent get(String tag) {
        AdAgent agent = (AdAgent) ads.get(tag);
        return agent == null || agent.getState() >= AdAgent.STATE_FAILED ? null : agent;
    }

    public final void put(String tag, AdAgent ad) {
        ads.put(tag, ad);
    }

    public final void remove(String tag) {
        ads.remove(tag);
    }

}
