/*
 * Posted to the main thread, this runnable passes a load's state and result list to the owner's
 * listener, and does nothing if no listener is set.
 */
package com.prisario.appwall.gift.loader;

import java.util.List;

final class ResultNotifier implements Runnable {
	final GiftLoader owner;
	final int                  state;
	final List          results;

	ResultNotifier(GiftLoader owner, int state, List results) {
		this.owner = owner;
		this.state = state;
		this.results = results;
	}

	public final void run() {
		if (owner.listener != null) {
			owner.listener.onLoaded(state, results);
		}
	}
}
