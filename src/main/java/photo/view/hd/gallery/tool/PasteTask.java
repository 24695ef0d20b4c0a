/*
 * Opens PasteActivity for a move (operation 4) and waits for its result under request code 120.
 * The goMain extra is true only when exactly one folder is selected and the selection holds at
 * least as many items as that folder has now.
 */
package photo.view.hd.gallery.tool;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import photo.view.hd.gallery.activity.MainActivity;
import photo.view.hd.gallery.activity.PasteActivity;
import photo.view.hd.gallery.entity.MediaSet;
import photo.view.hd.gallery.entity.MediaSetWrapper;
import photo.view.hd.gallery.model.media.FolderStore;

final class PasteTask implements Runnable {

    final MenuItemFactory menu;

    final ArrayList items;

    PasteTask(MenuItemFactory menuItemFactory, ArrayList arrayList) {
        this.menu = menuItemFactory;
        this.items = arrayList;
    }

    public final void run() {
        Intent intent;
        boolean goMain = false;
        // the single selected folder is taken over as a whole
        if (this.items != null && this.items.size() == 1) {
            // A one-item list must hold a MediaSetWrapper, or the cast throws. The folder is
            // looked up in FolderStore by id: 10 items there and 10 selected sets goMain, 9
            // selected leaves it false.
            MediaSet folder = FolderStore.getInstance().findFolder(((MediaSetWrapper) this.items.get(0)).mediaSet.id);
            List mediaItems = ((MediaSetWrapper) this.items.get(0)).mediaItems;
            if (folder != null && mediaItems != null && folder.getItemCount() <= mediaItems.size()) {
                goMain = true;
            }
        }
        intent = new Intent(this.menu.context, PasteActivity.class);
        intent.putExtra("operation", 4);
        intent.putExtra("goMain", goMain);
        ((MainActivity) this.menu.context).startActivityForResult(intent, 120);
    }
}
