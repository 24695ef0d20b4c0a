/*
 * Finishes a timed ad show. It detaches the close listener from the ad, finishes the activity if
 * asked to and it is neither finishing nor destroyed, then runs the callback. isDestroyed is only
 * checked on API 17 and up, where it exists.
 */
package com.prisario.adv.shower;

import android.os.Build;

final class TimedCloseTask implements Runnable {

    final TimedShower shower;

    TimedCloseTask(TimedShower shower) {
        this.shower = shower;
    }

    @Override
    public final void run() {
        if (shower.ad != null) {
            shower.ad.removeListener(shower.closeListener);
        }
        if (shower.finishActivity && shower.activity != null && !shower.activity.isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !shower.activity.isDestroyed())) {
            shower.activity.finish();
        }
        if (shower.callback != null) {
            shower.callback.run();
        }
    }

}
