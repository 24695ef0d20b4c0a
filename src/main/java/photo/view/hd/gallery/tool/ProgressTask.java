/*
 * Runs a task, then posts a DismissTask to the handler, which unregisters this listener and
 * dismisses the progress dialog. The constructor registers it with the activity, so the dialog
 * follows the activity's lifecycle: shown on start, hidden on stop, and dismissed at once on
 * destroy, which also removes any pending dismiss post.
 */
package photo.view.hd.gallery.tool;

import android.app.ProgressDialog;
import android.os.Handler;

import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.activity.base.EmptyActivityCallback;

final class ProgressTask extends EmptyActivityCallback implements Runnable {

	final BaseActivity activity;
	final ProgressDialog progressDialog;
	private final Runnable task;
	private final Handler handler;

	private final Runnable dismissTask = new DismissTask(this);

	public ProgressTask(BaseActivity activity, Runnable task,
			ProgressDialog progressDialog, Handler handler) {
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.task = task;
		this.activity.addLifecycleListener(this);
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			task.run();
		} finally {
			// Posting from finally dismisses the dialog even when the task throws, and the
			// dismissal runs on the handler's thread.
			handler.post(dismissTask);
		}
	}

	@Override
	public final void onActivityDestroy() {
		dismissTask.run();
		handler.removeCallbacks(dismissTask);
	}

	@Override
	public final void onActivityStart() {
		this.progressDialog.show();
	}

	@Override
	public final void onActivityStop() {
		this.progressDialog.hide();
	}
}
