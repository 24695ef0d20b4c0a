/*
 * Implemented by code that reacts to the app's visibility; AppStateMonitor is the only caller
 * shown.
 */
package com.lb.library;

/**
 * Told when the app comes to the foreground (1) or goes to the background (0).
 */
public interface AppStateListener {
    void onAppStateChanged(int state);
}
