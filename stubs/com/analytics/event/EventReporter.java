package com.analytics.event;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the analytics SDK's event reporter: records nothing.
 */
public final class EventReporter {

    public static void onEvent(Context context, String event, Map params) {
    }
}
