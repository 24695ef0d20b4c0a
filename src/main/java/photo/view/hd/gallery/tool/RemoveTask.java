/*
 * Menu action that removes the selected items from their album's set and then leaves select mode.
 */
package photo.view.hd.gallery.tool;

import java.util.ArrayList;

import photo.view.hd.gallery.actionmenu.GalleryPresenter;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.entity.MediaSetWrapper;

final class RemoveTask implements Runnable {

    final MenuItemFactory factory;

    RemoveTask(MenuItemFactory menuItemFactory) {
        this.factory = menuItemFactory;
    }

    /**
     * Offered only in a custom album: takes the selected items out of the album and leaves their
     * files alone.
     */
    public final void run() {
        ArrayList selection = GalleryPresenter.getSelectedItems();
        if (selection == null) {
            return;
        }
        for (Object entry : selection) {
            MediaSetWrapper wrapper = (MediaSetWrapper) entry;
            // Only wrappers that carry chosen items are handled. A wrapper without its own item
            // list stands for a whole set and is skipped, so nothing is removed for it.
            if (wrapper.mediaItems != null) {
                for (Object item : wrapper.mediaItems) {
                    wrapper.mediaSet.removeItem((MediaItem) item);
                }
            }
        }
        // Unlike the other tasks, this leaves select mode without checking the host's mode.
        this.factory.host.exitSelectMode();
    }
}
