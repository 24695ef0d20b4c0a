/*
 * A thin wrapper over android.util.Log that library classes use for debug output and for caught
 * exceptions.
 */
package com.lb.library;

import android.util.Log;

/**
 * Library log: messages are written only while DEBUG is on; errors always are.
 */
public final class Logger {

    /**
     * The one debug switch; the application sets it at start.
     */
    public static boolean DEBUG;

    public static void log(String tag, String message) {
        if (DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void error(String tag, Throwable throwable) {
        // String.valueOf turns a null message into text, and passing the throwable also logs its
        // stack trace.
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
