package com.notch.compat;

/**
 * Stand-in for the notch-detection SDK's result.
 */
public final class NotchInfo {
    public boolean hasNotch;
}
