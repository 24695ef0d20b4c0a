package com.prisario.photoeditor.photoeditor;

import android.content.DialogInterface;

/**
 * Positive button of the exit prompt: saves the edits.
 */
final class RetryClickListener implements DialogInterface.OnClickListener {
    final PhotoEditorActivity activity;

    RetryClickListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.saveImage();
    }
}
