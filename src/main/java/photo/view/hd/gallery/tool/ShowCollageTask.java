/*
 * Menu action that calls showCollage on the host's messenger; editEntry uses it.
 */
package photo.view.hd.gallery.tool;

final class ShowCollageTask implements Runnable {

    final MenuItemFactory factory;

    ShowCollageTask(MenuItemFactory menuItemFactory) {
        this.factory = menuItemFactory;
    }

    public final void run() {
        this.factory.host.getMessenger().showCollage();
    }
}
