/*
 * Keeps one process-wide count of started activities through lifecycle callbacks and turns the
 * count's edges at zero into foreground and background events for registered AppStateListeners.
 * init must run with the Application before anything is counted, and listeners can be added or
 * removed at any time. Only the started and stopped callbacks matter. When one activity opens
 * another, the new one starts before the old one stops, so the count stays above zero and no event
 * is sent.
 */
package com.lb.library;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Counts started activities: the first start reports foreground (1), the last stop background (0).
 */
public final class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    private static final AppStateMonitor instance = new AppStateMonitor();
    private final List<AppStateListener> listeners = new ArrayList<>();
    private Application application;
    /**
     * Counts activities between onStart and onStop. For example, A starts (1), B starts (2), A
     * stops (1): no event is sent.
     */
    private int started;

    public static AppStateMonitor getInstance() {
        return instance;
    }

    /**
     * Watches the application's activities; calling it again for the same application does nothing.
     */
    public void init(Application app) {
        if (application != app) {
            application = app;
            // Reset so that a newly given application's activities are counted from zero.
            started = 0;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public void addListener(AppStateListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes every listener of the given class.
     */
    public void removeListeners(Class<?> type) {
        // Iterator.remove allows removal during the walk. isInstance also matches subclasses of
        // type.
        Iterator<AppStateListener> it = listeners.iterator();
        while (it.hasNext()) {
            if (type.isInstance(it.next())) {
                it.remove();
            }
        }
    }

    private void notifyState(int state) {
        // Loops over a copy so that a listener can add or remove listeners inside its callback
        // without a ConcurrentModificationException.
        for (AppStateListener listener : new ArrayList<>(listeners)) {
            listener.onAppStateChanged(state);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the step from 0 to 1 notifies.
        if (started++ == 0) {
            notifyState(1);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The pre-decrement compares the new value, so only the step from 1 to 0 notifies.
        if (--started == 0) {
            notifyState(0);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
