package photo.view.hd.gallery.activity;

import java.util.TimerTask;

/**
 * Reloads data from the Timer thread at most once per batch of media changes reported through the
 * mediaChanged flag.
 */
final class MainTimerTask extends TimerTask {
    final MainActivity activity;

    MainTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.mediaChanged) {
            // The flag is cleared before loading, so a change reported during the load triggers
            // another reload on a later tick.
            this.activity.mediaChanged = false;
            this.activity.startDataLoad();
        }
    }
}
