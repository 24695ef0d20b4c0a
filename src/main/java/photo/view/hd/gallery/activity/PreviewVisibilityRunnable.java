/*
 * Meant for posting with a delay: the check at run time skips hideBars when the bars were already
 * hidden in the meantime.
 */
package photo.view.hd.gallery.activity;

import android.view.View;

/**
 * Calls hideBars only while the control bar is visible.
 */
final class PreviewVisibilityRunnable implements Runnable {
    final PhotoPreviewActivity activity;

    PreviewVisibilityRunnable(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.controlBar.getVisibility() == View.VISIBLE) {
            PhotoPreviewActivity.hideBars(this.activity);
        }
    }
}
