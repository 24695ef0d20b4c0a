/*
 * Drives the wallpaper progress UI from messages sent to this handler. Code 1 is the one
 * WallpaperThread sends after its attempt, whether or not it succeeded.
 */
package photo.view.hd.gallery.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.lb.library.AndroidUtil;

import photo.view.hd.gallery.R;

/**
 * Message 0 shows the progress dialog. Message 1 dismisses it, sets RESULT_OK and ends the
 * activity. Other codes are ignored.
 */
final class ImagePickerHandler extends Handler {
    final ImagePickerActivity activity;

    ImagePickerHandler(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // The dialog has an empty title and the wallpaper text, is indeterminate and
                // cannot be cancelled. It is kept on the activity.
                this.activity.progressDialog = ProgressDialog.show(this.activity, "", this.activity.getText(R.string.wallpaper), true, false);
                return;
            case 1:
                this.activity.dismissProgress();
                this.activity.setResult(Activity.RESULT_OK);
                AndroidUtil.end(this.activity);
                return;
            default:
                return;
        }
    }
}
