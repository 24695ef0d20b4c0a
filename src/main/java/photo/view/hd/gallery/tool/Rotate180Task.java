/*
 * Menu action for a half turn: it runs a RotateRightTask built with 180 degrees on the calling
 * thread.
 */
package photo.view.hd.gallery.tool;

final class Rotate180Task implements Runnable {

    final MenuItemFactory factory;

    Rotate180Task(MenuItemFactory menuItemFactory) {
        this.factory = menuItemFactory;
    }

    /**
     * Turns the selected images upside down.
     */
    public final void run() {
        new RotateRightTask(this.factory, 180).run();
    }
}
