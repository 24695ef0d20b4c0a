/*
 * Static start-up and shutdown helpers the app calls directly. init passes the application to
 * AppContextHolder so that later code without a Context can still reach one.
 */
package com.lb.library;

import android.app.Activity;
import android.app.Application;

/**
 * Start and end of the app: init keeps the application (and the two numbers it is given, as they
 * are); end finishes a screen.
 */
public final class AndroidUtil {
    /**
     * Written by init and held for the life of the process.
     */
    private static int first, second;

    public static void init(Application application, int a, int b) {
        first = a;
        second = b;
        // setContext stores the application's own context, so no activity handed in here would be
        // pinned by the holder.
        AppContextHolder.getInstance().setContext(application);
    }

    public static void end(Activity activity) {
        // This closes only the given activity; the process and any other activities on the back
        // stack keep running.
        activity.finish();
    }
}
