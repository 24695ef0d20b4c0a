/*
 * Runnable that opens a full-screen DetailsDialog and fills it with the first item
 * MediaItemResolver takes from the selection list given at construction.
 */
package photo.view.hd.gallery.actionmenu;

import java.util.ArrayList;

import photo.view.hd.gallery.model.selection.MediaItemResolver;
import photo.view.hd.gallery.view.DetailsDialog;

/**
 * Full-screen details of the first selected item.
 */
final class ItemDetailsTask implements Runnable {
    final GalleryActionPanel panel;
    final ArrayList selection;

    ItemDetailsTask(GalleryActionPanel panel, ArrayList selection) {
        this.panel = panel;
        this.selection = selection;
    }

    @Override
    public final void run() {
        DetailsDialog dialog = new DetailsDialog(panel.activity, DetailsDialog.MODE_FULLSCREEN);
        dialog.show();
        // The dialog is shown before the photo is bound, and the list is read when the task runs,
        // not when it is built.
        dialog.bindPhoto(MediaItemResolver.getFirstItem(selection));
    }
}
