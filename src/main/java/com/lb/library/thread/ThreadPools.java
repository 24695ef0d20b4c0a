/*
 * Holds two process-wide executors, created once when the class loads. The single-thread one runs
 * disk tasks one at a time in the order they are submitted. The three-thread pool handles network
 * work.
 */
package com.lb.library.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared executors: one thread for disk reads, a few for downloads.
 */
public final class ThreadPools {
    private static final Executor disk = Executors.newSingleThreadExecutor();
    private static final Executor network = Executors.newFixedThreadPool(3);

    public static Executor diskExecutor() {
        return disk;
    }

    public static Executor networkExecutor() {
        return network;
    }
}
