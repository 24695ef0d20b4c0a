/*
 * Shows the no_gif message via the host messenger; SetAsTask runs it on the UI thread for a GIF.
 */
package photo.view.hd.gallery.tool;

import photo.view.hd.gallery.R;

final class NoGifNotice implements Runnable {

    final SetAsTask setAsTask;

    NoGifNotice(SetAsTask setAsTask) {
        this.setAsTask = setAsTask;
    }

    public final void run() {
        this.setAsTask.factory.host.getMessenger().showMessage(R.string.no_gif);
    }
}
