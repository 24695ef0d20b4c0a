/*
 * All three methods have empty bodies: events and screen changes passed in are dropped, nothing
 * recorded.
 */
package com.analytics.event;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the analytics SDK's event reporter: records nothing.
 */
public final class EventReporter {

    public static void onEvent(Context context, String event, Map params) {
    }

    /** A screen of the app is left (session end). */
    public static void onPause(Context context) {
    }

    /** A screen of the app is shown (session start). */
    public static void onResume(Context context) {
    }
}
