/*
 * Wraps one ad slot whose state only moves forward. load() queues the agent in AdLoadQueue, which
 * later calls the subclass's loadAd() to try the next ad unit id, and AdListenerAdapter feeds the
 * SDK callbacks back into notifyLoaded, notifyOpened and notifyClosed. show() asks the subclass to
 * display a loaded ad, and each state change is broadcast to the registered AdStateListeners. Each
 * notify method acts only when its state is higher than the current one, so repeated or late
 * callbacks are ignored. Closing releases the agent, which clears listeners, leaves the queue and
 * frees the subclass's ad.
 */
package com.prisario.adv.agent;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.prisario.adv.request.AdRequestFactory;
import com.prisario.adv.request.AdmobIdGroup;
import com.prisario.adv.request.RequestBuilder;
import com.lb.library.CollectionUtils;
import com.lb.library.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AdAgent {

	public static int STATE_UNKNOWN = -1;
	public static int STATE_IDLE = 0;
	public static int STATE_LOADING = 1;
	public static int STATE_LOADED = 2;
	public static int STATE_FAILED = 3;
	public static int STATE_USED = 4;
	public static int STATE_OPENED = 5;
	public static int STATE_CLOSED = 6;
	public static int STATE_RELEASED = 7;

	/**
	 * Starts at 0 (STATE_IDLE) as an unset int, so a new agent can be loaded at once;
	 * STATE_UNKNOWN is never assigned here.
	 */
	private int state;
	private Context context;
	private final List listeners;

	protected final AdListener adListener = new AdListenerAdapter(this);
	/**
	 * Copy of the group's ids, used from the front: each loadAd() attempt removes one, and an
	 * empty list stops retries after a failure.
	 */
	protected ArrayList adUnitIds;

	private AdmobIdGroup group;
	/**
	 * Per-instance number taken from the static counter, used only in toString() for log output.
	 */
	private int id;
	private static int idCounter;

	protected AdAgent(Context context, AdmobIdGroup group) {
		this.context = context;
		this.group = group;
		adUnitIds = new ArrayList(group.getItems());
		listeners = new ArrayList();
		id = idCounter++;
	}

	/**
	 * 加载广告
	 */
	public final void load() {
		if (Logger.DEBUG) {
			Log.v("BaseAd", toString() + " load:" + adUnitIds.size());
		}
		// Only an idle agent is queued; calling load() again while loading, loaded or released
		// does nothing.
		if (state == STATE_IDLE) {
			state = STATE_LOADING;
			AdLoadQueue.enqueue(this);
		}
	}

	/**
	 * 释放资源,清除监听器
	 */
	public final void release() {
		if (Logger.DEBUG) {
			Log.v("BaseAd", toString() + " release");
		}
		// Any state below RELEASED can be released, so a second call is a no-op; dequeue drops a
		// load attempt that is still waiting.
		if (state < STATE_RELEASED) {
			state = STATE_RELEASED;
			listeners.clear();
			AdLoadQueue.dequeue(this);
			destroyAd();
		}
	}

	/**
	 * 显示广告
	 */
	public final void show() {
		if (Logger.DEBUG) {
			Log.v("BaseAd", toString() + " show");
		}
		// Display needs a successful load; a false return from showAd() leaves the state at
		// LOADED, so show() can be called again later, for example after a container is set.
		if (state == STATE_LOADED) {
			if (showAd()) {
				notifyUsed();
			}
		}
	}

	protected abstract void loadAd();

	protected abstract void destroyAd();

	protected abstract boolean showAd();

	/**
	 * 1:横幅 <br />
	 * 2:插页 <br />
	 * 3:中型矩形 <br />
	 * 4:原生
	 * 
	 * @return 种类
	 */
	public abstract int getType();

	/**
	 * 根据广告组名称创建广告类
	 */
	public static AdAgent create(Context context, String groupName) {
		AdmobIdGroup group = RequestBuilder.getGroup(groupName);
		// Returns null when the group is unknown, has no ids, or has a type outside 1 to 4; each
		// case number matches the subclass's getType().
		if (group != null && CollectionUtils.size(group.getItems()) != 0) {
			switch (group.getType()) {
			case 1:
				return new BannerAdAgent(context, group);
			case 2:
				return new InterstitialAdAgent(context, group);
			case 3:
				return new MediumRectangleAdAgent(context, group);
			case 4:
				return new NativeAdAgent(context, group);
			default:
				break;
			}
		}
		return null;
	}

	/**
	 * 获得状态
	 */
	public final int getState() {
		return state;
	}

	/**
	 * 添加状态监听器
	 */
	public final void addListener(AdStateListener listener) {
		// A duplicate listener is ignored; a new one gets the current state replayed at once, so
		// one added after loading still hears the result. Idle, loading and released states replay
		// nothing.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
			// A null listener is stored but never called.
			if (listener != null) {
				if (state == STATE_LOADED) {
					listener.onLoaded(true);
				} else if (state == STATE_FAILED) {
					listener.onLoaded(false);
				} else if (state == STATE_USED) {
					listener.onUsed();
				} else if (state == STATE_OPENED) {
					listener.onOpened();
				} else if (state == STATE_CLOSED) {
					listener.onClosed();
				}
			}
		}
	}

	/**
	 * 移除状态监听器
	 */
	public final void removeListener(AdStateListener listener) {
		listeners.remove(listener);
	}

	public final Context getContext() {
		return context;
	}

	protected void notifyLoaded(boolean succeed) {
		// Only the first result counts: once the state is LOADED or beyond, later successes or
		// failures change nothing here.
		if (state < STATE_LOADED) {
			state = succeed ? STATE_LOADED : STATE_FAILED;
			if (Logger.DEBUG) {
				Log.v("BaseAd", toString() + " notifyLoaded succeed:" + succeed);
			}
			for (Object obj : listeners) {
				AdStateListener listener = (AdStateListener) obj;
				if (listener != null) {
					listener.onLoaded(succeed);
				}
			}
		}
	}

	private void notifyUsed() {
		if (Logger.DEBUG) {
			Log.v("BaseAd", toString() + " notifyUsed");
		}
		if (state < STATE_USED) {
			state = STATE_USED;
			for (Object obj : listeners) {
				AdStateListener listener = (AdStateListener) obj;
				if (listener != null) {
					listener.onUsed();
				}
			}
		}
	}

	protected final void notifyClosed() {
		if (Logger.DEBUG) {
			Log.v("BaseAd", toString() + " notifyClosed");
		}
		// Closing happens once; listeners hear onClosed before release() clears them and moves the
		// state on to RELEASED.
		if (state < STATE_CLOSED) {
			state = STATE_CLOSED;
			Iterator iterator = listeners.iterator();
			while (iterator.hasNext()) {
				AdStateListener listener = (AdStateListener) iterator.next();
				if (listener != null) {
					listener.onClosed();
				}
			}
			release();
		}
	}

	protected final void notifyOpened() {
		if (Logger.DEBUG) {
			Log.v("BaseAd", toString() + " notifyOpened");
		}
		if (state < STATE_OPENED) {
			// AdRequestFactory hears of the open, with this agent's type code, only the first time
			// the agent is opened.
			AdRequestFactory.onAdOpened(getType());
			state = STATE_OPENED;
			for (Object obj : listeners) {
				AdStateListener listener = (AdStateListener) obj;
				if (listener != null) {
					listener.onOpened();
				}
			}
		}
	}

	@Override
	public String toString() {
		return "groupName=" + group.getName() + ", id=" + id + ", state=" + state + ", size=" + adUnitIds.size()
				+ ", type=" + getType();
	}
}
