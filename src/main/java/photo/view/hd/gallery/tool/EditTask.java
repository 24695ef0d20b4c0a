/*
 * Menu action for editing: takes the first selected item, leaves select mode unless the host is in
 * mode 2, and runs on the UI thread either a notice (no MIME type, or GIF) or EditOpenTask.
 */
package photo.view.hd.gallery.tool;

import photo.view.hd.gallery.actionmenu.GalleryPresenter;
import photo.view.hd.gallery.activity.MainActivity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.model.selection.MediaItemResolver;

final class EditTask implements Runnable {

    final MenuItemFactory factory;

    EditTask(MenuItemFactory menuItemFactory) {
        this.factory = menuItemFactory;
    }

    public final void run() {
        MediaItem item = MediaItemResolver.getFirstItem(GalleryPresenter.getSelectedItems());
        if (item != null) {
            if (this.factory.host.getMode() != 2) {
                this.factory.host.exitSelectMode();
            }
            // The null check comes first so the GIF equals test never runs on a null type.
            if (item.mimeType == null) {
                ((MainActivity) this.factory.context).runOnUiThread(new EditNoTypeNotice(this));
            } else if (item.mimeType.equals("image/gif")) {
                ((MainActivity) this.factory.context).runOnUiThread(new EditNoGifNotice(this));
            } else {
                ((MainActivity) this.factory.context).runOnUiThread(new EditOpenTask(this, item));
            }
        }
    }
}
