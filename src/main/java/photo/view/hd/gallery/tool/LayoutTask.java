/*
 * Menu action that calls showLayout on the host's messenger.
 */
package photo.view.hd.gallery.tool;

final class LayoutTask implements Runnable {

    final MenuItemFactory factory;

    LayoutTask(MenuItemFactory menuItemFactory) {
        this.factory = menuItemFactory;
    }

    public final void run() {
        this.factory.host.getMessenger().showLayout();
    }
}
