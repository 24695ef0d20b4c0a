/*
 * Holds agents waiting to load and spaces their loadAd() calls by intervalMillis, using a
 * main-looper LoadHandler that takes one agent per message.
 */
package com.prisario.adv.agent;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.LinkedList;
import java.util.List;

/**
 * admob 加载队列，每次加载的时间间隔默认500ms<br />
 * 如果需要其他的加载间隔， 使用setInterval()设置加载间隔
 */
public final class AdLoadQueue {

	private static final Handler handler = new LoadHandler(Looper.getMainLooper());
	final static List queue = new LinkedList();
	static long lastLoadTime = 0;
	static int intervalMillis = 500;

	/**
	 * 广告等待加载排队
	 */
	public static void enqueue(AdAgent agent) {
		// An agent that is already waiting is not added twice.
		if (!queue.contains(agent)) {
			queue.add(agent);
		}

		// At most one message with what 0 is pending; if one exists, it will reach this agent in
		// turn.
		if (!handler.hasMessages(0)) {
			if (!queue.isEmpty()) {
				// Waits the rest of the interval since the last load: with 500 ms and a load 200
				// ms ago the delay is 300 ms; more than 500 ms ago gives 0.
				long intervalTime = intervalMillis - (SystemClock.elapsedRealtime() - lastLoadTime);
				if (intervalTime < 0) {
					intervalTime = 0;
				} else if (intervalTime > intervalMillis) {
					intervalTime = intervalMillis;
				}
				handler.sendEmptyMessageDelayed(0, intervalTime);
			}
		}
	}

	/**
	 * 将广告移出加载队列
	 */
	public static void dequeue(AdAgent agent) {
		queue.remove(agent);
	}

	/**
	 * 设置每次加载广告之间的时间间隔
	 * 
	 * @param interval 毫秒
	 */
	public static void setInterval(int interval) {
		intervalMillis = interval;
	}

}
