package com.prisario.photoeditor.photoeditor;

import android.content.DialogInterface;

/**
 * Negative button of the exit prompt: leaves the editor and drops the edits.
 */
final class FinishClickListener implements DialogInterface.OnClickListener {
    final PhotoEditorActivity activity;

    FinishClickListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
