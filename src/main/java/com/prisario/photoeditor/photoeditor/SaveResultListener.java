/*
 * Receives the editor's save result and always ends the loading state first. On a non-null URI it
 * marks the editor saved, clears the history and opens PhotoDetailActivity with request code 1. A
 * null URI leaves the editor as it was.
 */
package com.prisario.photoeditor.photoeditor;

import android.content.Intent;
import android.net.Uri;

import com.prisario.photoeditor.model.SaveListener;

final class SaveResultListener implements SaveListener {
    final PhotoEditorActivity activity;

    SaveResultListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Uri outUri) {
        this.activity.showLoading(false);
        if (outUri != null) {
            this.activity.stateSaved = true;
            EditHistory.getInstance().reset();
            Intent intent = new Intent(this.activity, PhotoDetailActivity.class);
            intent.setData(outUri);
            this.activity.startActivityForResult(intent, 1);
        }
    }
}
