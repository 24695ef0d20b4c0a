/*
 * Opens a details dialog on the panel's activity and fills it with strings that the caller
 * prepared; the task computes nothing itself.
 */
package photo.view.hd.gallery.actionmenu;

import photo.view.hd.gallery.view.DetailsDialog;

/**
 * The details of a selection of sets: their number, the item count and the date range.
 */
class DetailsDialogTask implements Runnable {
    final GalleryActionPanel panel;
    /**
     * Handed straight to the dialog, so its order is the order in which the lines are shown.
     */
    final CharSequence[] details;

    DetailsDialogTask(GalleryActionPanel panel, CharSequence[] details) {
        this.panel = panel;
        this.details = details;
    }

    @Override
    public final void run() {
        DetailsDialog dialog = new DetailsDialog(panel.activity, DetailsDialog.MODE_DETAILS);
        dialog.show();
        dialog.setSetItems(details);
    }
}
