/*
 * Defers the static storage request until the runnable is run, holding only the activity.
 */
package photo.view.hd.gallery.activity;

/**
 * Runnable that calls WelcomeActivity.requestStorage for its activity.
 */
final class WelcomeInitRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeInitRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WelcomeActivity.requestStorage(this.activity);
    }
}
