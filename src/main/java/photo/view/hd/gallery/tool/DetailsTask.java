/*
 * Menu action for details: reads the current selection, posts one of two dialog tasks to the main
 * handler depending on whether SelectionChecker finds a conflict, and leaves select mode when the
 * host is in mode 1.
 */
package photo.view.hd.gallery.tool;

import android.app.AlertDialog;

import java.util.ArrayList;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.actionmenu.GalleryPresenter;
import photo.view.hd.gallery.activity.MainActivity;
import photo.view.hd.gallery.model.selection.SelectionChecker;

final class DetailsTask implements Runnable {

    final MenuItemFactory factory;

    DetailsTask(MenuItemFactory menuItemFactory) {
        this.factory = menuItemFactory;
    }

    public final void run() {
        ArrayList mergedItems = GalleryPresenter.getSelectedItems();
        new AlertDialog.Builder(this.factory.context).setTitle(this.factory.context.getResources().getString(R.string.details));
        // A null selection posts no dialog, but the mode check below still runs.
        if (mergedItems != null) {
            if (SelectionChecker.findConflict(this.factory.context, mergedItems) == null) {
                ((MainActivity) this.factory.context).getMainHandler().post(new DetailsDialogTask(this, mergedItems));
            } else {
                ((MainActivity) this.factory.context).getMainHandler().post(new DetailsDialogRetryTask(this, mergedItems));
            }
        }
        // This runs right after posting, so select mode is left before the posted dialog task
        // runs.
        if (this.factory.host.getMode() == 1) {
            this.factory.host.exitSelectMode();
        }
    }
}
