/*
 * Turns package add and remove broadcasts into onPackageChanged calls on the monitor's listener.
 */
package com.prisario.appwall.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.prisario.appwall.util.AppWallLog;

final class PackageReceiver extends BroadcastReceiver {
	final PackageMonitor owner;

	PackageReceiver(PackageMonitor monitor) {
		super();
		this.owner = monitor;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String dataString = intent.getDataString();
			if (AppWallLog.enabled) {
				Log.i("BroadcastModel", "action:" + intent.getAction()
						+ " packageName:" + dataString);
			}

			// A null intent or an intent without data is ignored.
			if (dataString != null) {
				String packageName = dataString;
				if (packageName.startsWith("package:")) {
					// Strips the 8-character scheme prefix, so "package:com.example.app" becomes
					// "com.example.app".
					packageName = packageName.substring(8);
				}

				// Any action other than PACKAGE_ADDED, including PACKAGE_REMOVED, is passed as
				// false.
				this.owner.listener.onPackageChanged(packageName,
						"android.intent.action.PACKAGE_ADDED".equals(intent
								.getAction()));
			}

		}
	}

}
