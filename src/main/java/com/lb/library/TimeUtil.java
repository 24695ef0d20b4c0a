/*
 * Formats an epoch time in milliseconds with a caller-given pattern.
 */
package com.lb.library;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times.
 */
public final class TimeUtil {

    public static String format(long time, String pattern) {
        // A fresh SimpleDateFormat is made on each call, since the class is not thread-safe. The
        // time is shown in the device's default time zone, and an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
