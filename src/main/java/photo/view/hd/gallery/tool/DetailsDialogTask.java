/*
 * Shows the full-screen details dialog for the first of the given items; DetailsTask posts it when
 * SelectionChecker finds no conflict.
 */
package photo.view.hd.gallery.tool;

import java.util.ArrayList;

import photo.view.hd.gallery.model.selection.MediaItemResolver;
import photo.view.hd.gallery.view.DetailsDialog;

final class DetailsDialogTask implements Runnable {

    final DetailsTask detailsTask;

    final ArrayList items;

    DetailsDialogTask(DetailsTask detailsTask, ArrayList arrayList) {
        this.detailsTask = detailsTask;
        this.items = arrayList;
    }

    public final void run() {
        DetailsDialog detailsDialog = new DetailsDialog(this.detailsTask.factory.context, DetailsDialog.MODE_FULLSCREEN);
        detailsDialog.show();
        // Only the first item is bound, however many were selected.
        detailsDialog.bindPhoto(MediaItemResolver.getFirstItem(this.items));
    }
}
