/*
 * Tells the user the item has no MIME type; EditTask runs it on the UI thread.
 */
package photo.view.hd.gallery.tool;

import photo.view.hd.gallery.R;

final class EditNoTypeNotice implements Runnable {

    final EditTask editTask;

    EditNoTypeNotice(EditTask editTask) {
        this.editTask = editTask;
    }

    public final void run() {
        this.editTask.factory.host.getMessenger().showMessage(R.string.media_no_type);
    }
}
