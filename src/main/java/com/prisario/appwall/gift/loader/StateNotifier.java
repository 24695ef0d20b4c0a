/*
 * Posted to the main thread, this runnable reports that a load has started to the owner's
 * listener, if one is set.
 */
package com.prisario.appwall.gift.loader;

final class StateNotifier implements Runnable {
	final GiftLoader owner;
	final int           state;

	StateNotifier(GiftLoader owner, int state) {
		this.owner = owner;
		this.state = state;
	}

	public final void run() {
		if (owner.listener != null) {
			owner.listener.onStateChanged(state);
		}
	}
}
