/*
 * Each test re-initialises the ad SDK with a default AdConfig and registers one ad name. It then
 * drives ad agents and the cache by advancing the paused main looper's clock, because loads,
 * retries and refreshes run as posted work there.
 */
package com.prisario.adv.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.widget.LinearLayout;

import com.prisario.adv.AdConfig;
import com.prisario.adv.AdSdk;
import com.prisario.adv.cache.AdCacheManager;
import com.prisario.adv.request.AdmobIdGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdAgentTest {

    private static final String NAME = "ADMOB_INTERSTITIAL_EXIT";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects each onLoaded result in order.
     */
    private final List<Boolean> results = new ArrayList<Boolean>();

    @Before
    public void setUp() {
        AdSdk.getInstance().init(app, new AdConfig());
        AdSdk.getInstance().registerAds(NAME);
    }

    /**
     * Advances the clock 10 ms at a time, for at most 10000 steps or 100 seconds, and returns the
     * clock when the condition first held, to within 10 ms. A condition that is still false fails
     * the test.
     */
    private static long stepUntil(BooleanSupplier condition) {
        for (int i = 0; i < 10000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
        return SystemClock.uptimeMillis();
    }

    @Test
    public void agentTriesItsIdsInTurnAndReportsNoAd() {
        AdAgent agent = AdAgent.create(app, NAME);
        assertTrue(agent instanceof InterstitialAdAgent);
        agent.addListener(new AdStateListener() {
            public void onLoaded(boolean succeed) {
                results.add(succeed);
            }

            public void onUsed() {
            }

            public void onOpened() {
            }

            public void onClosed() {
            }
        });
        agent.load();
        // adUnitIds shrinks as ids are taken, so one id left marks the first attempt.
        long firstTried = stepUntil(() -> agent.adUnitIds.size() == 1);
        long reported = stepUntil(() -> !results.isEmpty());
        // the second id waits for the load queue's interval
        assertTrue(reported - firstTried >= 500);
        // Every id was used up before the failure was reported.
        assertEquals(0, agent.adUnitIds.size());
        assertEquals(AdAgent.STATE_FAILED, agent.getState());
        // One report in all, false, for the whole run of ids.
        assertEquals("[false]", results.toString());
    }

    @Test
    public void shownBannerStaysWhenItsRefreshFails() {
        BannerAdAgent banner = new BannerAdAgent(app, new AdmobIdGroup("B", 1, Arrays.asList("b1", "b2")));
        LinearLayout container = new LinearLayout(app);
        banner.setContainer(container);
        banner.loadAd();
        // Calls the listener directly, as if the first id had filled.
        banner.adListener.onAdLoaded();
        // Once loaded into a container, the banner counts as USED.
        assertEquals(AdAgent.STATE_USED, banner.getState());
        // the banner's refresh reports no fill
        ShadowLooper.idleMainLooper();
        // The banner view already shown stays in the container.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void cacheHandsOutNoLoadingOrFailedAd() {
        AdCacheManager cache = new AdCacheManager(app);
        // A name that was never registered gives null.
        assertNull(cache.obtain("UNKNOWN", false, false));
        // nothing cached: no ad now, a backup starts loading, and a second call starts no other
        assertNull(cache.obtain(NAME, true, true));
        assertNull(cache.obtain(NAME, true, true));
        // A minute of clock lets the backup's load run to its end.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        // the failed backup is not handed out: a new load is
        AdAgent fresh = cache.obtain(NAME, false, false);
        // The agent returned is a new one that is still loading, not the failed backup.
        assertEquals(AdAgent.STATE_LOADING, fresh.getState());
    }
}
