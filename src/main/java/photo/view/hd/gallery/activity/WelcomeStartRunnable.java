/*
 * Holds the activity, so the static openGallery call can be posted and run later.
 */
package photo.view.hd.gallery.activity;

/**
 * Runnable that calls WelcomeActivity.openGallery for its activity.
 */
final class WelcomeStartRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeStartRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WelcomeActivity.openGallery(this.activity);
    }
}
