package com.notch.compat;

/**
 * Stand-in for the notch-detection SDK's callback: receives the detection result.
 */
public interface NotchCallback {
    void onNotchResult(NotchInfo info);
}
