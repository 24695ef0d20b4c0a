/*
 * Gives out ad agents by tag name, taking a cached agent when there is one and loading another in
 * the background for next time. obtain and preload both refuse names that RequestBuilder.isValid
 * rejects, share the same AdCache, and create and start agents through loadAd.
 */
package com.prisario.adv.cache;

import android.content.Context;

import com.prisario.adv.agent.AdAgent;
import com.prisario.adv.request.RequestBuilder;

public final class AdCacheManager {

    private Context context;
    private AdCache cache;

    public AdCacheManager(Context context) {
        this.context = context;
        cache = new AdCache();
    }

    /**
     * With a usable cached agent, the agent is taken out of the cache and returned, unless
     * forceLoad is set and it is not yet loaded; in that case the result is null and the
     * still-loading agent stays cached. With nothing cached, a new load is returned, or null when
     * forceLoad is set.
     */
    public final AdAgent obtain(String name, boolean forceLoad, boolean backup) {
        boolean tagValid = RequestBuilder.isValid(name);
        if (!tagValid)
            return null;
        AdAgent cacheAd = cache.get(name), newAd = null;

        boolean preload = true;
        if (cacheAd != null) {
            if (!forceLoad || cacheAd.getState() == AdAgent.STATE_LOADED) {
                newAd = cacheAd;
                cache.remove(name);
            } else {
                preload = false;
            }
        } else if (!forceLoad) {
            newAd = loadAd(name);
        }

        // Preloading is skipped when a still-loading agent was left in the cache, so that agent is
        // not replaced.
        if (preload && backup) {
            AdAgent preloadAd = loadAd(name);
            if (preloadAd != null) {
                cache.put(name, preloadAd);
            }
        }

        return newAd;
    }

    public final void preload(String name) {
        boolean tagValid = RequestBuilder.isValid(name);
        if (!tagValid)
            return;
        AdAgent cacheAd = cache.get(name);
        if (cacheAd == null) {
            cacheAd = loadAd(name);
            cache.put(name, cacheAd);
        }
    }

    /**
     * Returns null when AdAgent.create gives no agent; otherwise the agent has already begun
     * loading.
     */
    private AdAgent loadAd(String name) {
        AdAgent ad = AdAgent.create(context, name);
        if (ad != null)
            ad.load();
        return ad;
    }

}
