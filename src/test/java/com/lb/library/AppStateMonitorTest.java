/*
 * Registers a list-backed listener, runs two activities through their lifecycles and checks the
 * states reported: 1 once both are up, 0 only after the second stops, and nothing after the
 * listener is removed.
 */
package com.lb.library;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Foreground when the first screen starts, background when the last one stops. */
@RunWith(RobolectricTestRunner.class)
public class AppStateMonitorTest {

    @Test
    public void reportsForegroundThenBackground() {
        final List<Integer> states = new ArrayList<>();
        AppStateListener listener = states::add;
        AppStateMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        AppStateMonitor.getInstance().addListener(listener);

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The second activity is still started, so stopping the first adds no state.
        first.pause().stop();
        assertEquals(Arrays.asList(1), states);
        second.pause().stop();
        assertEquals(Arrays.asList(1, 0), states);

        // Removal is by the listener's class, so the later start of the first activity reaches no
        // listener.
        AppStateMonitor.getInstance().removeListeners(listener.getClass());
        first.start();
        assertEquals(Arrays.asList(1, 0), states);
    }
}
