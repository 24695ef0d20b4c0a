/*
 * A single process-wide instance ties the ad config to the cache. init must run before
 * registerAds, because registration reads the config and calls the cache manager, and only init
 * sets them. Each registered name becomes an id group in RequestBuilder and starts a preload.
 * showInterstitial later asks the shower whether it may show and, only then, takes a loaded ad
 * from the cache. The external-launch flag is plain state that AdRequestFactory reads to decide on
 * the gift wall.
 */
package com.prisario.adv;

import android.content.Context;

import com.prisario.adv.agent.AdAgent;
import com.prisario.adv.agent.InterstitialAdAgent;
import com.prisario.adv.cache.AdCacheManager;
import com.prisario.adv.request.AdmobIdGroup;
import com.prisario.adv.request.RequestBuilder;
import com.prisario.adv.shower.AdShower;
import com.prisario.adv.shower.LimitShower;

import java.util.Arrays;

/**
 * Entry of the ad library: registers the ad names, keeps one ad of each loading in the cache, and
 * hands a loaded interstitial (or none) to a shower.
 */
public final class AdSdk {

    private static final AdSdk instance = new AdSdk();

    private AdConfig config;
    private AdCacheManager cacheManager;
    private boolean externalLaunch;

    public static AdSdk getInstance() {
        return instance;
    }

    public void init(Context context, AdConfig config) {
        this.config = config;
        cacheManager = new AdCacheManager(context.getApplicationContext());
    }

    /**
     * Names holding BANNER are banner groups, the others interstitial groups. Each registered name
     * starts loading at once.
     */
    public void registerAds(String... names) {
        for (String name : names) {
            String[] ids = config.unitIds.get(name);
            // Type 1 marks a banner and type 2 an interstitial. A name with no ids in the config
            // still registers with an empty list and still preloads.
            RequestBuilder.register(new AdmobIdGroup(name, name.contains("BANNER") ? 1 : 2,
                    Arrays.asList(ids == null ? new String[0] : ids)));
            cacheManager.preload(name);
        }
    }

    public void enableDebugMode() {
        LimitShower.debug = true;
    }

    /**
     * True once init has run. showInterstitial checks it, so a call before init passes a null ad
     * instead of reaching a null cache.
     */
    public boolean isReady() {
        return cacheManager != null;
    }

    /**
     * Always reaches shower.show, with what canShow says. Only when it may show is a loaded ad of
     * the name taken from the cache (a new one starts loading); otherwise the ad is null.
     */
    public void showInterstitial(String name, AdShower shower) {
        boolean canShow = shower.canShow();
        AdAgent ad = canShow && isReady() ? cacheManager.obtain(name, true, true) : null;
        // A cached agent that is not an interstitial is passed on as null.
        shower.show(ad instanceof InterstitialAdAgent ? (InterstitialAdAgent) ad : null, canShow);
    }

    public boolean isExternalLaunch() {
        return externalLaunch;
    }

    public void setExternalLaunch(boolean externalLaunch) {
        this.externalLaunch = externalLaunch;
    }
}
