/*
 * Menu action for a new album: posts CreateAlbumDialogTask to MainActivity's main handler, where
 * the dialog is built and shown.
 */
package photo.view.hd.gallery.tool;

import photo.view.hd.gallery.activity.MainActivity;

final class CreateAlbumTask implements Runnable {

    final MenuItemFactory factory;

    CreateAlbumTask(MenuItemFactory menuItemFactory) {
        this.factory = menuItemFactory;
    }

    public final void run() {
        ((MainActivity) this.factory.context).getMainHandler().post(new CreateAlbumDialogTask(this));
    }
}
