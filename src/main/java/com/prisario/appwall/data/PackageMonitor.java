/*
 * Follows state changes from AppStateMonitor. It registers a package add/remove receiver when the
 * state becomes 1 and unregisters it at state 0. Broadcast events and resync requests both go to
 * the one PackageListener set through setListener.
 */
package com.prisario.appwall.data;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import com.prisario.appwall.util.AppWallLog;
import com.lb.library.AppStateListener;
import com.lb.library.AppStateMonitor;

public class PackageMonitor implements AppStateListener {

	private Context context;
	private PackageReceiver receiver;
	PackageListener listener;

	public PackageMonitor(Context context) {
		super();
		// Uses the application context, so registration does not depend on the context passed in.
		// Registration with AppStateMonitor happens only when that context is an Application, and
		// earlier PackageMonitor listeners are removed first so that only this instance reacts.
		this.context = context.getApplicationContext();
		if (this.context instanceof Application) {
			AppStateMonitor.getInstance().init((Application) this.context);
			AppStateMonitor.getInstance().removeListeners(PackageMonitor.class);
			AppStateMonitor.getInstance().addListener(this);
		}

	}

	public final void setListener(PackageListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onAppStateChanged(int state) {
		if (state == 1) {
			if (AppWallLog.enabled) {
				Log.i("BroadcastModel",
						"Appwall 注册广播监听应用安装与卸载");
			}
			// The first registration creates the receiver, and later registrations reuse it.
			if (this.receiver == null) {
				this.receiver = new PackageReceiver(this);
			} else {
				// packages may have changed while the receiver was unregistered
				this.listener.onChanged();
			}

			IntentFilter filter = new IntentFilter();
			// The package scheme is needed because these broadcasts carry a package: data URI;
			// without it, the filter would match none of them.
			filter.addDataScheme("package");
			filter.addAction("android.intent.action.PACKAGE_ADDED");
			filter.addAction("android.intent.action.PACKAGE_REMOVED");
			this.context.registerReceiver(this.receiver, filter);
		} else if (state == 0) {
			if (AppWallLog.enabled) {
				Log.i("BroadcastModel",
						"Appwall 取消注册广播监听应用安装与卸载");
			}

			// Unregisters only if a receiver was ever created.
			if (this.receiver != null) {
				this.context.unregisterReceiver(this.receiver);
			}
		}
	}

}
