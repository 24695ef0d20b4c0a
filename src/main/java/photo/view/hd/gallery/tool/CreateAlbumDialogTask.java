/*
 * Shows the new-album dialog, wired to NewAlbumDialogCallback so a chosen album leads on to
 * SelectActivity.
 */
package photo.view.hd.gallery.tool;

import photo.view.hd.gallery.view.album.NewAlbumDialog;

final class CreateAlbumDialogTask implements Runnable {

    final CreateAlbumTask createAlbumTask;

    CreateAlbumDialogTask(CreateAlbumTask createAlbumTask) {
        this.createAlbumTask = createAlbumTask;
    }

    public final void run() {
        NewAlbumDialog newAlbumDialog = new NewAlbumDialog(this.createAlbumTask.factory.context, new NewAlbumDialogCallback(this));
        // Exceptions from show are printed and dropped rather than passed to the caller.
        try {
            newAlbumDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
