package com.prisario.push.scheduler;

/**
 * Stand-in for the push SDK's scheduler used by the app on this API level; schedules nothing.
 */
public final class PushSchedulerLegacy extends PushScheduler {
}
