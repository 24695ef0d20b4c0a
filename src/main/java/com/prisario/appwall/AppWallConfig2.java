package com.prisario.appwall;

import android.util.Log;

import com.prisario.appwall.util.AppWallLog;

/**
 * The gift wall's server settings: the version config, the gift list and the image base on the
 * main server and on its mirror, and the channel whose list the app reads. The servers are a
 * setting (setServers), so runs and tests can point them at another host.
 */
public class AppWallConfig2 {

    private static String server = "https://cdn.example";
    private static String mirror = "https://mirror.example";
    private final String channel = "gallery";

    /**
     * Base URLs of the main server and the mirror, in place of the defaults.
     */
    public static void setServers(String server, String mirror) {
        AppWallConfig2.server = server;
        AppWallConfig2.mirror = mirror;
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
    public String getPrimaryPackageName() {
        return server + "/";
    }

    /**
     * Image base URL of the gift list on the mirror.
     */
    public String getSecondaryPackageName() {
        return mirror + "/";
    }

    public String getImageBaseUrl() {
        return getPrimaryPackageName();
    }

    /**
     * Key of this app's list in the gift list file.
     */
    public String getContentPackageName() {
        return channel;
    }

    public String getChannel() {
        return channel;
    }

    public void onSecondaryUrlUsed() {
        if (AppWallLog.enabled) {
            Log.i("AppWallConfig", "last gift list came from the mirror");
        }
    }
}
