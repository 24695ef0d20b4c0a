/*
 * Shows the full-screen details dialog for the first of the given items; DetailsTask posts it when
 * SelectionChecker reports a conflict, and its body matches DetailsDialogTask.
 */
package photo.view.hd.gallery.tool;

import java.util.ArrayList;

import photo.view.hd.gallery.model.selection.MediaItemResolver;
import photo.view.hd.gallery.view.DetailsDialog;

final class DetailsDialogRetryTask implements Runnable {

    final DetailsTask detailsTask;

    final ArrayList items;

    DetailsDialogRetryTask(DetailsTask detailsTask, ArrayList arrayList) {
        this.detailsTask = detailsTask;
        this.items = arrayList;
    }

    public final void run() {
        DetailsDialog detailsDialog = new DetailsDialog(this.detailsTask.factory.context, DetailsDialog.MODE_FULLSCREEN);
        detailsDialog.show();
        // Only the first item is bound, however many are selected.
        detailsDialog.bindPhoto(MediaItemResolver.getFirstItem(this.items));
    }
}
