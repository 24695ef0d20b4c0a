/*
 * Checks the app wall's gift list end to end under Robolectric. GiftServer.startApp starts a local
 * gift server and the app wall against it, and waitForGifts blocks until the data source holds
 * that many gifts. Each test then inspects one outcome: the list and its saved version and cache,
 * the installed flags after package broadcasts, or fields carried over from old preferences. Each
 * test that starts a server stops it at its end. The network-load test instead points
 * AppWallConfig at its own sockets.
 */
package com.prisario.appwall.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.prisario.appwall.AppWallConfig;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.GiftServer;
import com.prisario.appwall.gift.loader.GiftLoader;
import com.prisario.appwall.migration.GiftStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// the ads start against this test's gift server, not at the app's start
@Config(application = Application.class)
public class GiftDataSourceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Renders each gift as package#index, so one string comparison checks both the order and the
     * index each gift was given; for example, the music gift in first place reads
     * "com.example.music#0".
     */
    private static List<String> packages(List<GiftEntity> gifts) {
        List<String> names = new ArrayList<String>();
        for (GiftEntity gift : gifts) {
            names.add(gift.getPackageName() + "#" + gift.getIndex());
        }
        return names;
    }

    @Test
    public void loadsGiftsFromServerThenFromCacheAlone() throws Exception {
        GiftServer server = GiftServer.startApp(app);
        GiftServer.waitForGifts(3);
        List<GiftEntity> gifts = AppWallManager.getInstance().getDataSource().getGifts();
        // highest priority first, numbered in that order
        assertEquals("[com.example.music#0, com.example.clock#1, com.example.notes#2]", packages(gifts).toString());
        assertEquals(server.url + "/images/mp.png", gifts.get(0).getPosterUrl());
        // The gift version from the server reply is saved under "version" in the appwall_gift
        // preferences, and the cache lookup below reads the stored gifts under that same "7".
        assertEquals("7", app.getSharedPreferences("appwall_gift", 0).getString("version", null));
        assertEquals(3, GiftStore.getInstance().loadGifts(app, "7").size());
        server.stop();

        // With the server stopped, this second init can only fill the list from the cache saved by
        // the first load, so waitForGifts(3) passing shows the three cached gifts came back.
        AppWallManager.getInstance().init(app, new AppWallConfig());
        GiftServer.waitForGifts(3);
        assertFalse(AppWallManager.getInstance().getDataSource().isLoading()); // the cache load is over
    }

    @Test
    public void aNetworkLoadIsNoCacheLoad() throws Exception {
        // the server takes the connection and never answers, so the network load goes on
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The first address is the silent socket, which accepts but never replies; the second
            // is loopback port 1.
            AppWallConfig.setServers("http://127.0.0.1:" + silent.getLocalPort(), "http://127.0.0.1:1");
            GiftLoader loader = new GiftLoader(null);
            loader.loadNet(app, new AppWallConfig());
            // The load is still pending on the silent socket at this point, and isCacheLoading
            // must stay false during it; the try block closes the socket afterwards.
            assertFalse(loader.isCacheLoading());
        }
    }

    @Test
    public void packageAddedBroadcastMarksListedGiftInstalled() throws Exception {
        GiftServer server = GiftServer.startApp(app);
        GiftServer.waitForGifts(3);
        List<GiftEntity> gifts = AppWallManager.getInstance().getDataSource().getGifts();
        Robolectric.buildActivity(Activity.class).setup(); // the app comes to the foreground
        // After the install broadcast, the same list object returned by getGifts is reordered in
        // place. The installed music gift moves to the end and keeps index 0, while the others are
        // renumbered from 0, giving clock#0, notes#1, music#0.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.music")));
        GiftServer.waitFor(() -> gifts.get(2).isInstalled());
        assertEquals("[com.example.clock#0, com.example.notes#1, com.example.music#0]", packages(gifts).toString());
        // The remove broadcast must clear the installed flag on that same last entry; the test
        // waits for the flag only and does not check the order again.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.music")));
        GiftServer.waitFor(() -> !gifts.get(2).isInstalled());
        server.stop();
    }

    @Test
    public void oldPrefsListIsMigratedWithClickedFlags() throws Exception {
        // Seeds the older music_preference store with a one-gift gallery JSON, a version, a
        // current update time, an '&'-separated clicked list naming that gift and one absent from
        // it, and a show count of 4 for the listed package.
        app.getSharedPreferences("music_preference", 0).edit()
                .putString("preference_appwall_data", "{\"gallery\": [{\"package\": \"com.example.old\", \"title\": \"Old\"}]}")
                .putString("preference_gift_version", "3")
                .putLong("preference_last_appwall_update", System.currentTimeMillis())
                .putString("preference_clicked_packagenames", "&com.example.old&com.example.gone")
                .putInt("preference_rate_show_com.example.old", 4).commit();
        GiftServer server = GiftServer.startApp(app);
        GiftServer.waitForGifts(1);
        GiftEntity gift = (GiftEntity) AppWallManager.getInstance().getDataSource().getGifts().get(0);
        // After migration, the single gift must carry the clicked flag and the show count from the
        // old keys, and the old gift list key must be gone.
        assertTrue(gift.isClicked());
        assertEquals(4, gift.getShowCount());
        assertFalse(app.getSharedPreferences("music_preference", 0).contains("preference_appwall_data"));
        server.stop();
    }
}
