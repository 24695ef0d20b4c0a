package com.prisario.push.scheduler;

import android.content.Context;

/**
 * Stand-in for the push SDK's scheduler: the common type of the per-API schedulers; it schedules
 * nothing.
 */
public abstract class PushScheduler {

    public void start(Context context) {
    }
}
