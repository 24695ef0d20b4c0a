/*
 * Turns media-store change notifications into one delayed run of the activity's refreshRunnable.
 */
package com.prisario.photoeditor.puzzle.select;

import android.database.ContentObserver;

import com.lb.library.MainThreadHandler;

final class ImageChangeObserver extends ContentObserver {
    final PuzzleSelectActivity activity;

    ImageChangeObserver(PuzzleSelectActivity activity) {
        super(null);
        this.activity = activity;
    }

    public final void onChange(boolean selfChange) {
        MainThreadHandler.getInstance().cancel(activity.refreshRunnable);
        // Cancelling first means a burst of changes less than 2000 ms apart yields just one run, 2
        // s after the last change.
        MainThreadHandler.getInstance().postDelayed(activity.refreshRunnable, 2000L);
    }
}
