package com.prisario.photoeditor.photoeditor;

import android.content.DialogInterface;

/**
 * Positive button of the exit prompt: saves the edits.
 */
final class SaveClickListener implements DialogInterface.OnClickListener {
    final PhotoEditorActivity activity;

    SaveClickListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.saveImage();
    }
}
