/*
 * Delayed action that makes one view visible; the activity posts it to show its loading spinner.
 */
package com.prisario.photoeditor.videoeditor;

import android.view.View;

final class ShowViewRunnable implements Runnable {
    private final View view;

    ShowViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setVisibility(View.VISIBLE);
    }
}
