/*
 * Runs on the main looper for AdLoadQueue: each message starts one agent's load, then schedules
 * the next message after a full interval while agents still wait.
 */
package com.prisario.adv.agent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.lb.library.Logger;

final class LoadHandler extends Handler {

	LoadHandler(Looper looper) {
		super(looper);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (!AdLoadQueue.queue.isEmpty()) {
			// Recorded before loadAd() so enqueue() can work out how much of the interval is left.
			AdLoadQueue.lastLoadTime = SystemClock.elapsedRealtime();
			AdAgent agent = (AdAgent) AdLoadQueue.queue.remove(0);
			if (Logger.DEBUG)
				Log.v("AdmobLoadQueue", "loadAdByOrder:" + agent.toString());
			agent.loadAd();
		}
		if (!this.hasMessages(0)) {
			if (!AdLoadQueue.queue.isEmpty()) {
				sendEmptyMessageDelayed(0, AdLoadQueue.intervalMillis);
			}
		}
	}
}
