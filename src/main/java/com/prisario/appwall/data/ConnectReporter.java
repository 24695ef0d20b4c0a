/*
 * Classifies a connected URL by substring and sends the result as a "giftwallconnect" event.
 */
package com.prisario.appwall.data;

import android.content.Context;

import com.analytics.event.EventReporter;

import java.util.HashMap;

public final class ConnectReporter {

	// reports which kind of server host was reached
	public static void reportConnect(Context context, String url) {
		if (url == null) {
			return;
		}
		// The first match wins, so a URL that contains both "amazonaws" and "sinaapp" gives
		// "amazonaws_succeed", and a URL with no match gives "unknown_succeed".
		String result = (url.contains("amazonaws") ? "amazonaws"
				: (url.contains("aliyuncs") ? "aliyuncs" : (url
						.contains("sinaapp") ? "sina" : "unknown")))
				+ "_succeed";
		HashMap map = new HashMap();
		map.put("connectresult", result);
		EventReporter.onEvent(context, "giftwallconnect", map);
	}

}
