package photo.view.hd.gallery.tool;

import android.content.Intent;
import android.net.Uri;

import photo.view.hd.gallery.actionmenu.GalleryPresenter;
import photo.view.hd.gallery.activity.MainActivity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.model.selection.MediaItemResolver;

/**
 * Sends the first selected item of a custom album to ImagePickerActivity, which sets it as the
 * wallpaper; a picture of a normal album goes to the chooser of the apps that take it, as
 * SetAsTask sends it (ImagePickerActivity is among them).
 */
final class SetAsWallpaperTask implements Runnable {

    final MenuItemFactory factory;

    SetAsWallpaperTask(MenuItemFactory menuItemFactory) {
        this.factory = menuItemFactory;
    }

    public final void run() {
        MediaItem item = MediaItemResolver.getFirstItem(GalleryPresenter.getSelectedItems());
        if (item != null && item.mediaSet.customId == -1L) {
            new SetAsTask(this.factory).run();
            return;
        }
        if (item != null) {
            this.factory.host.exitSelectMode();
            if (item.mediaSet.customId != -1L) {
                Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                intent.setClassName("photo.view.hd.gallery", "photo.view.hd.gallery.activity.ImagePickerActivity");
                // The data URI is the parsed bucket name, which holds the item's content URI.
                intent.setData(Uri.parse(item.bucketName));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ((MainActivity) this.factory.context).startActivityForResult(intent, 0);
            }
        }
    }
}
