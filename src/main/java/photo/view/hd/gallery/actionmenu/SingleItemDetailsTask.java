/*
 * Opens a full-screen DetailsDialog on the panel's activity and binds it to the first element of
 * the given list, cast to MediaItem.
 */
package photo.view.hd.gallery.actionmenu;

import java.util.List;

import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.view.DetailsDialog;

/**
 * Full-screen details of the one item selected in a grid.
 */
final class SingleItemDetailsTask implements Runnable {
    final GalleryActionPanel panel;
    final List items;

    SingleItemDetailsTask(GalleryActionPanel panel, List items) {
        this.panel = panel;
        this.items = items;
    }

    @Override
    public final void run() {
        DetailsDialog dialog = new DetailsDialog(panel.activity, DetailsDialog.MODE_FULLSCREEN);
        dialog.show();
        // Only the first element is read; an empty list makes List.get throw
        // IndexOutOfBoundsException, so callers must pass at least one item.
        dialog.bindPhoto((MediaItem) items.get(0));
    }
}
