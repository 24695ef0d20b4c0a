/*
 * Shows one fixed message as a long toast when run. Posting it to a main-thread handler gives the
 * Toast the Looper it needs.
 */
package photo.view.hd.gallery.activity;

import android.widget.Toast;

final class MainToastRunnable implements Runnable {
    final MainActivity activity;
    final String message;
    final int duration;

    MainToastRunnable(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
        this.duration = Toast.LENGTH_LONG;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity, this.message, this.duration).show();
    }
}
