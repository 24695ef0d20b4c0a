/*
 * Reacts to a save run. onStart disables the save button and shows the activity's progress dialog,
 * and onComplete undoes both. On a non-null path, onComplete also shows a success toast and opens
 * the share screen for the saved file, logging any exception from that.
 */
package com.prisario.photoeditor.puzzle.editor;

import com.prisario.photoeditor.StringRes;
import com.prisario.photoeditor.puzzle.share.PuzzleShareActivity;
import com.lb.library.ToastUtils;

final class ShareCallback implements SaveCallback {
    final PuzzleActivity activity;

    ShareCallback(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(String path) {
        this.activity.setSaveEnabled(true);
        this.activity.getProgressHelper().dismiss();
        if (path != null) {
            try {
                ToastUtils.show(this.activity, StringRes.save_success);
                PuzzleShareActivity.start(this.activity, path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onStart() {
        this.activity.setSaveEnabled(false);
        this.activity.getProgressHelper().show();
    }
}
