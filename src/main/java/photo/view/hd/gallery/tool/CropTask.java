/*
 * Runs from the menu on the current selection. It takes the first item, leaves select mode unless
 * the host's mode is 2, and starts CropActivity for request 20000 on that item's file. It does
 * nothing when the selection is empty or yields no item.
 */
package photo.view.hd.gallery.tool;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import photo.view.hd.gallery.actionmenu.GalleryPresenter;
import photo.view.hd.gallery.activity.CropActivity;
import photo.view.hd.gallery.activity.MainActivity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.model.selection.MediaItemResolver;

final class CropTask implements Runnable {

    final MenuItemFactory factory;

    CropTask(MenuItemFactory menuItemFactory) {
        this.factory = menuItemFactory;
    }

    /**
     * Opens the crop screen on the first selected image, which saves the crop back into the same
     * file. MainActivity reloads the gallery when a request 20000 ends with RESULT_OK.
     */
    public final void run() {
        MediaItem item = MediaItemResolver.getFirstItem(GalleryPresenter.getSelectedItems());
        if (item != null) {
            // In mode 2 select mode stays open; in any other mode it is left before the crop
            // screen opens.
            if (this.factory.host.getMode() != 2) {
                this.factory.host.exitSelectMode();
            }
            // Built from the item's location path; the same Uri is passed as the data and as the
            // "output" extra.
            Uri uri = Uri.fromFile(new File(item.location));
            Intent intent = new Intent(this.factory.context, CropActivity.class);
            intent.setData(uri);
            intent.putExtra("output", uri);
            ((MainActivity) this.factory.context).startActivityForResult(intent, 20000);
        }
    }
}
