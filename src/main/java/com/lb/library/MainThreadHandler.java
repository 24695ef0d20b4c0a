/*
 * Lazily created singleton that wraps one Handler bound to the main Looper, so runnables posted
 * from any thread run on the main thread. getInstance uses double-checked locking on a volatile
 * field, and cancel removes pending posts of that same Runnable instance.
 */
package com.lb.library;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程Handler
 */
public class MainThreadHandler {

    private volatile static MainThreadHandler instance;

    public static MainThreadHandler getInstance() {
        if (instance == null) {
            synchronized (MainThreadHandler.class) {
                if (instance == null) {
                    instance = new MainThreadHandler();
                }
            }
        }
        return instance;
    }

    private MainThreadHandler() {
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    public final void post(Runnable runnable) {
        handler.post(runnable);
    }

    public final void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    public final void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
