/*
 * Group menu entry: switches the host from mode 1 to mode 3 and leaves any other mode unchanged.
 */
package photo.view.hd.gallery.tool;

final class SetGroupModeTask implements Runnable {

    final MenuItemFactory factory;

    SetGroupModeTask(MenuItemFactory menuItemFactory) {
        this.factory = menuItemFactory;
    }

    public final void run() {
        if (this.factory.host.getMode() == 1) {
            this.factory.host.setMode(3);
        }
    }
}
