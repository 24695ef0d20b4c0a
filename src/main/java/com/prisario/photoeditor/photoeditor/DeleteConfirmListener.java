/*
 * Handles the OK button of the delete dialog opened by PhotoDetailActivity. It deletes the image
 * file at the activity's path and removes the matching content entry only if that worked. It then
 * shows a toast and, on success, closes the detail screen.
 */
package com.prisario.photoeditor.photoeditor;

import android.app.Activity;
import android.content.DialogInterface;

import com.prisario.photoeditor.StringRes;
import com.lb.library.ToastUtils;

import java.io.File;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final PhotoDetailActivity activity;

    DeleteConfirmListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean deleted = new File(this.activity.imagePath).delete();
        if (deleted) {
            this.activity.getContentResolver().delete(this.activity.imageUri, null, null);
        }
        if (deleted) {
            ToastUtils.showShort(this.activity, StringRes.delete_success);
            // RESULT_CANCELED with an intent that carries no URI: the editor finishes and hands
            // its caller a null URI plus the bucket id.
            this.activity.doBackOperation(Activity.RESULT_CANCELED, false);
            return;
        }
        ToastUtils.showShort(this.activity, StringRes.delete_failed);
    }
}
