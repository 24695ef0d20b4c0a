/*
 * Lazily created, process-wide executor backed by one daemon thread, which the class builds itself
 * as its own ThreadFactory.
 */
package com.prisario.photoeditor.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The editor's shared worker. It runs one task at a time in the order given, so history pushes
 * are on the stack before a later task (a tool, a save) reads the current image.
 */
public final class ThreadPool implements Executor, ThreadFactory {
    private static ThreadPool instance;
    /**
     * Passing this as the factory sends every worker through newThread; a single-thread executor
     * replaces a worker that dies from a task's exception, so later tasks still run.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(this);

    /**
     * Synchronized so that two first callers cannot each create an instance.
     */
    public static synchronized ThreadPool getInstance() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "editor-worker");
        // A daemon thread does not keep the process alive while tasks wait or run.
        thread.setDaemon(true);
        return thread;
    }
}
