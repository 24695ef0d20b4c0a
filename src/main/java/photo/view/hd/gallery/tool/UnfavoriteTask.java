/*
 * Menu action that clears the favorite mark of the selection by passing the host's action panel to
 * GalleryActionPanel.removeFromFavorite.
 */
package photo.view.hd.gallery.tool;

import java.util.ArrayList;

import photo.view.hd.gallery.actionmenu.GalleryActionPanel;

final class UnfavoriteTask implements Runnable {

    /**
     * The only way to the host, and so to the action panel, when the task runs.
     */
    final MenuItemFactory factory;

    final ArrayList items;

    UnfavoriteTask(MenuItemFactory menuItemFactory, ArrayList arrayList) {
        this.factory = menuItemFactory;
        this.items = arrayList;
    }

    /**
     * The list is the presenter's selection, which the panel's un-favorite action reads itself.
     */
    public final void run() {
        GalleryActionPanel.removeFromFavorite(this.factory.host.getActionPanel());
    }
}
