/*
 * Shows the no_video message via the host messenger; SetAsTask runs it on the UI thread for media
 * type 1.
 */
package photo.view.hd.gallery.tool;

import photo.view.hd.gallery.R;

final class NoVideoNotice implements Runnable {

    final SetAsTask setAsTask;

    NoVideoNotice(SetAsTask setAsTask) {
        this.setAsTask = setAsTask;
    }

    public final void run() {
        this.setAsTask.factory.host.getMessenger().showMessage(R.string.no_video);
    }
}
