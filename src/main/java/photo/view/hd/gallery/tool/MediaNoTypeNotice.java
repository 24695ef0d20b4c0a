/*
 * Tells the user the item has no MIME type; SetAsTask runs it on the UI thread.
 */
package photo.view.hd.gallery.tool;

import photo.view.hd.gallery.R;

final class MediaNoTypeNotice implements Runnable {

    final SetAsTask setAsTask;

    MediaNoTypeNotice(SetAsTask setAsTask) {
        this.setAsTask = setAsTask;
    }

    public final void run() {
        this.setAsTask.factory.host.getMessenger().showMessage(R.string.media_no_type);
    }
}
