/*
 * Runs on a TaskExecutor thread over a copy of the gift list. It compares each gift's stored
 * installed flag with InstallChecker and flips the flags that differ. If any flag flipped, it
 * posts NotifyChangeTask so that the reorder and callbacks run on the main thread.
 */
package com.prisario.appwall.data;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.util.InstallChecker;
import com.lb.library.MainThreadHandler;

import java.util.Iterator;
import java.util.List;

final class SyncInstallStateTask implements Runnable {
	final GiftDataSource owner;
	final List gifts;

	SyncInstallStateTask(GiftDataSource dataSource, List gifts) {
		super();
		this.owner = dataSource;
		this.gifts = gifts;
	}

	@Override
	public final void run() {
		Iterator iterator;
		GiftEntity gift;
		boolean changed = false;
		if ((iterator = this.gifts.iterator()) != null) {
			for (; iterator.hasNext();) {
				if ((gift = (GiftEntity) iterator.next()).isInstalled() != InstallChecker
						.isInstalled(this.owner.context, gift.getPackageName())) {
					gift.setInstalled(!gift.isInstalled());
					changed = true;
				}
			}
		}

		// Nothing is posted when every flag already matched.
		if (changed) {
			MainThreadHandler.getInstance().post(new NotifyChangeTask(this));
		}

	}
}
