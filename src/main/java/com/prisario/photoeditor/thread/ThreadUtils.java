/*
 * Submits a runnable to the ThreadPool instance returned by getInstance.
 */
package com.prisario.photoeditor.thread;

public final class ThreadUtils {
    public static void runOnWorker(Runnable runnable) {
        ThreadPool.getInstance().execute(runnable);
    }

}
