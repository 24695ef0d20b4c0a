/*
 * A process-wide single instance that stores one application-level Context for the rest of the
 * library.
 */
package com.lb.library;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand; AndroidUtil.init sets it.
 */
public final class AppContextHolder {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AppContextHolder instance = new AppContextHolder();
    /**
     * Null until AndroidUtil.init runs, so getContext returns null before then.
     */
    private Context context;

    public static AppContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Package-private, so only code in com.lb.library can set it; calling getApplicationContext
     * means an Activity passed in is not the object that is kept.
     */
    void setContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
