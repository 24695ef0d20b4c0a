/*
 * Lets MainActivity.clearResultPending be posted as a deferred task, with no state beyond the
 * activity it acts on.
 */
package photo.view.hd.gallery.activity;

/**
 * Runnable that calls MainActivity.clearResultPending.
 */
final class MainReloadRunnable implements Runnable {
    final MainActivity activity;

    MainReloadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity.clearResultPending(this.activity);
    }
}
