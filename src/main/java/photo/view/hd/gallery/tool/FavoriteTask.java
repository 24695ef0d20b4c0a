/*
 * Menu action that marks the selection as favorite by passing the host's action panel to
 * GalleryActionPanel.addToFavorite.
 */
package photo.view.hd.gallery.tool;

import java.util.ArrayList;

import photo.view.hd.gallery.actionmenu.GalleryActionPanel;

final class FavoriteTask implements Runnable {

    /**
     * The only way to the host, and so to the action panel, when the task runs.
     */
    final MenuItemFactory factory;

    final ArrayList items;

    FavoriteTask(MenuItemFactory menuItemFactory, ArrayList arrayList) {
        this.factory = menuItemFactory;
        this.items = arrayList;
    }

    /**
     * The list is the presenter's selection, which the panel's favorite action reads itself.
     */
    public final void run() {
        GalleryActionPanel.addToFavorite(this.factory.host.getActionPanel());
    }
}
