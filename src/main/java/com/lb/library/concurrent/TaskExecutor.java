/*
 * One shared executor for fire-and-forget background work.
 */
package com.lb.library.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short background tasks on a shared thread pool.
 */
public final class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    /**
     * A cached pool creates a thread for a task when none is idle and reuses idle ones. Tasks
     * therefore run in parallel with no set order, and the pool is never shut down.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
