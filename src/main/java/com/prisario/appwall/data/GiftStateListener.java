/*
 * Receives onLoadStart at loader state 1 and onLoadEnd after a scope-1 load.
 */
package com.prisario.appwall.data;

public abstract interface GiftStateListener {
 
	public void onLoadStart();

	public void onLoadEnd();

}
