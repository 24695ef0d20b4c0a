/*
 * Every gift wall address is built by appending a fixed file name to one of two static base URLs.
 * Because the bases are static, setServers changes the addresses of all instances at once, while
 * debug and the channel belong to each instance. setDebug and build return the same object for
 * chaining; build neither copies nor checks anything. isEnabled is always true, and the two
 * intervals are constants of one day and one hour.
 */
package com.prisario.appwall;

import android.util.Log;

import com.prisario.appwall.util.AppWallLog;

/**
 * The gift wall's configuration: debug logging, the update intervals (milliseconds) used until
 * the server sends its own, and the server settings: the version config, the gift list and the
 * image base on the main server and on its mirror, and the channel whose list the app reads. The
 * servers are a setting (setServers), so runs and tests can point them at another host.
 */
public final class AppWallConfig {

    /**
     * Static, unlike the rest: every config, including ones created before setServers, reads the
     * current pair.
     */
    private static String server = "https://cdn.example";
    private static String mirror = "https://mirror.example";
    private final String channel = "gallery";
    private boolean debug;

    /**
     * Base URLs of the main server and the mirror, in place of the defaults.
     */
    public static void setServers(String server, String mirror) {
        AppWallConfig.server = server;
        AppWallConfig.mirror = mirror;
    }

    public AppWallConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public AppWallConfig build() {
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isEnabled() {
        return true;
    }

    public long getInterval() {
        // 24 × 3600 × 1000 = 86,400,000 ms. The L on the last factor makes the product a long.
        return 24 * 3600 * 1000L;
    }

    public long getSubInterval() {
        // 3600 × 1000 = 3,600,000 ms, one hour.
        return 3600 * 1000L;
    }

    public String getVersionUrl() {
        return server + "/giftconfig.xml";
    }

    public String getMirrorVersionUrl() {
        return mirror + "/giftconfig.xml";
    }

    public String getPrimaryUrl() {
        return server + "/giftlist.json";
    }

    public String getSecondaryUrl() {
        return mirror + "/giftlist.json";
    }

    /**
     * Image base URL of the gift list on the main server.
     */
    public String getImageBaseUrl() {
        // The trailing slash lets callers append an image path without adding one themselves.
        return server + "/";
    }

    /**
     * Image base URL of the gift list on the mirror.
     */
    public String getSecondaryImageBaseUrl() {
        return mirror + "/";
    }

    /**
     * Key of this app's list in the gift list file.
     */
    public String getChannel() {
        return channel;
    }

    public void onSecondaryUrlUsed() {
        // Logs only when debug logging is on, which AppWallManager.init sets from this config's
        // debug flag.
        if (AppWallLog.enabled) {
            Log.i("AppWallConfig", "last gift list came from the mirror");
        }
    }
}
