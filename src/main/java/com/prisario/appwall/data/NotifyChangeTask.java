/*
 * Runs the owner's notifyDataChanged on the main thread after SyncInstallStateTask has flipped
 * installed flags.
 */
package com.prisario.appwall.data;

final class NotifyChangeTask implements Runnable {
	final SyncInstallStateTask task;

	NotifyChangeTask(SyncInstallStateTask syncTask) {
		super();
		this.task = syncTask;
	}

	@Override
	public final void run() {
		this.task.owner.notifyDataChanged();
	}

}
