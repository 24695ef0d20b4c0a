/*
 * Slide menu entry: switches the host from mode 3 back to mode 1 and leaves any other mode
 * unchanged.
 */
package photo.view.hd.gallery.tool;

final class ResetSlideModeTask implements Runnable {

    final MenuItemFactory factory;

    ResetSlideModeTask(MenuItemFactory menuItemFactory) {
        this.factory = menuItemFactory;
    }

    public final void run() {
        if (this.factory.host.getMode() == 3) {
            this.factory.host.setMode(1);
        }
    }
}
