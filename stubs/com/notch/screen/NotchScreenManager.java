package com.notch.screen;

import android.app.Activity;

import com.notch.compat.NotchCallback;
import com.notch.compat.NotchInfo;

/**
 * Stand-in for the notch-detection SDK's NotchScreenManager: reports, posted to the screen's
 * window, that the screen has no notch.
 */
public final class NotchScreenManager {
    private static final NotchScreenManager instance = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return instance;
    }

    public void requestNotchInfo(final Activity activity, final NotchCallback callback) {
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                callback.onNotchResult(new NotchInfo());
            }
        });
    }
}
