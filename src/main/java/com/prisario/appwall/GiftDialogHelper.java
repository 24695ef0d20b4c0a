/*
 * GiftDisplayActivity sets and clears the static field itself. dismiss finishes that screen, which
 * in turn tells its listener.
 */
package com.prisario.appwall;

/**
 * Closes the gift screen that is open, if any.
 */
public final class GiftDialogHelper {

    static GiftDisplayActivity shown;

    public static void dismiss() {
        if (shown != null) {
            shown.finish();
        }
    }
}
