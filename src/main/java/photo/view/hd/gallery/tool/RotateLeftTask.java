/*
 * Menu action for a counter-clockwise quarter turn: it runs a RotateRightTask with 270 degrees,
 * which is three clockwise quarter turns.
 */
package photo.view.hd.gallery.tool;

final class RotateLeftTask implements Runnable {

    final MenuItemFactory factory;

    RotateLeftTask(MenuItemFactory menuItemFactory) {
        this.factory = menuItemFactory;
    }

    /**
     * Turns the selected images 90 degrees counter-clockwise.
     */
    public final void run() {
        new RotateRightTask(this.factory, 270).run();
    }
}
