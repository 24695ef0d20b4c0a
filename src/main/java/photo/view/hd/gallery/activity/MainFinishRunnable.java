/*
 * Ends MainActivity through AndroidUtil.end when run, so a finish can be posted or delayed on a
 * handler.
 */
package photo.view.hd.gallery.activity;

import com.lb.library.AndroidUtil;

final class MainFinishRunnable implements Runnable {
    final MainActivity activity;

    MainFinishRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AndroidUtil.end(this.activity);
    }
}
