package photo.view.hd.gallery.activity;

/**
 * Runnable that calls WelcomeActivity.access$100 for its activity.
 */
final class WelcomeInitRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeInitRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WelcomeActivity.access$100(this.activity);
    }
}
