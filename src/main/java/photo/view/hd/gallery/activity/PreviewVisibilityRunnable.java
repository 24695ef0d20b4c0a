package photo.view.hd.gallery.activity;

/**
 * Calls hideBars only while the control bar is visible (0 is View.VISIBLE).
 */
final class PreviewVisibilityRunnable implements Runnable {
    final PhotoPreviewActivity activity;

    PreviewVisibilityRunnable(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.controlBar.getVisibility() == 0) {
            PhotoPreviewActivity.hideBars(this.activity);
        }
    }
}
