/*
 * Handles the timed ad's events. On open it finishes the activity if requested and cancels the
 * 3-second guard. On close it cancels the guard and runs the callback, so the callback comes
 * either from the close event or from the guard, since the guard detaches this listener.
 */
package com.prisario.adv.shower;

import com.prisario.adv.agent.AdStateListener;

final class TimedShowerListener implements AdStateListener {

    final TimedShower shower;

    TimedShowerListener(TimedShower shower) {
        this.shower = shower;
    }

    @Override
    public final void onLoaded(boolean success) {
    }

    @Override
    public final void onUsed() {
    }

    @Override
    public final void onOpened() {
        if (shower.finishActivity && shower.activity != null)
            shower.activity.finish();
        shower.handler.removeCallbacks(shower.timeoutTask);
    }

    @Override
    public final void onClosed() {
        shower.handler.removeCallbacks(shower.timeoutTask);
        if (shower.callback != null)
            shower.callback.run();
    }

}
