package com.prisario.appwall;

/**
 * The gift wall's configuration: debug logging, the update intervals (milliseconds) used until
 * the server sends its own, and the server settings of AppWallConfig2.
 */
public final class AppWallConfig extends AppWallConfig2 {

    private boolean debug;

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
        return 24 * 3600 * 1000L;
    }

    public long getSubInterval() {
        return 3600 * 1000L;
    }
}
