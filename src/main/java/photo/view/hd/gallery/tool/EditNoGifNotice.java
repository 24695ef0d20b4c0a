/*
 * Shows the no_gif message via the host messenger; EditTask runs it on the UI thread for a GIF.
 */
package photo.view.hd.gallery.tool;

import photo.view.hd.gallery.R;

final class EditNoGifNotice implements Runnable {

    final EditTask editTask;

    EditNoGifNotice(EditTask editTask) {
        this.editTask = editTask;
    }

    public final void run() {
        this.editTask.factory.host.getMessenger().showMessage(R.string.no_gif);
    }
}
