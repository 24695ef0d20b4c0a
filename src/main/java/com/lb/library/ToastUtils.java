/*
 * Toast helpers. show(Context, String) is the one path that moves to the main thread, and the
 * resource-id, showShort and showMessage variants all lead into it.
 */
package com.lb.library;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short and long toasts from a string or a string resource.
 */
public final class ToastUtils {

    /**
     * A call from a worker thread (FilterVideosRunnable) shows its toast from the main thread.
     */
    public static void show(final Context context, final String message) {
        // A Toast must be made on a looper thread. Comparing with the main looper catches both
        // worker threads and threads with no looper at all.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Calls itself again; on the main thread the looper check passes and the toast
                    // is made.
                    show(context, message);
                }
            });
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        // The string is resolved here, on the caller's thread, before any move to the main thread.
        show(context, context.getString(resId));
    }

    public static void showShort(Context context, int resId) {
        show(context, resId);
    }

    public static void showLong(Context context, int resId) {
        // Hands the resource id straight to Toast.makeText with LENGTH_LONG.
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }
}
