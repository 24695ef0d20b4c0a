package photo.view.hd.gallery.activity;

/**
 * Runnable that calls MainActivity.access$1000.
 */
final class MainReloadRunnable implements Runnable {
    final MainActivity activity;

    MainReloadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity.access$1000(this.activity);
    }
}
