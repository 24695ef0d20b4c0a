/*
 * A runnable that ProgressTask posts to remove itself from the activity's lifecycle listeners and
 * to dismiss its dialog while the dialog still has a window.
 */
package photo.view.hd.gallery.tool;

final class DismissTask implements Runnable {

	final ProgressTask owner;

	DismissTask(ProgressTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {

		this.owner.activity.removeLifecycleListener(this.owner);
		if (this.owner.progressDialog.getWindow() != null) {
			this.owner.progressDialog.dismiss();
		}
	}
}
