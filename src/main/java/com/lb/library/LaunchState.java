/*
 * A process-wide flag object: whoever shows the welcome screen sets it, and other code reads it to
 * decide whether to go through that screen again.
 */
package com.lb.library;

/**
 * Whether the welcome screen has let the app start in this process.
 */
public final class LaunchState {
    private static final LaunchState instance = new LaunchState();
    /**
     * Starts as false and is never stored, so a new process always begins unlaunched.
     */
    private boolean launched;

    public static LaunchState getInstance() {
        return instance;
    }

    public boolean isLaunched() {
        return launched;
    }

    public void setLaunched(boolean launched) {
        this.launched = launched;
    }
}
