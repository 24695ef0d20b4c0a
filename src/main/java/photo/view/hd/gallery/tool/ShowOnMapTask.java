/*
 * Menu action that opens a map app at the first selected item's coordinates through an ACTION_VIEW
 * geo intent.
 */
package photo.view.hd.gallery.tool;

import android.content.Intent;
import android.net.Uri;

import photo.view.hd.gallery.actionmenu.GalleryPresenter;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.model.selection.MediaItemResolver;

final class ShowOnMapTask implements Runnable {

    final MenuItemFactory factory;

    ShowOnMapTask(MenuItemFactory menuItemFactory) {
        this.factory = menuItemFactory;
    }

    /**
     * Hands the first selected item's location to a map app as a geo: URI.
     */
    public final void run() {
        MediaItem item = MediaItemResolver.getFirstItem(GalleryPresenter.getSelectedItems());
        if (item != null) {
            // Example: latitude 48.85 and longitude 2.35 give the URI
            // "geo:48.85,2.35?q=48.85,2.35".
            String point = item.latitude + "," + item.longitude;
            // When no installed app handles geo URIs, startActivity throws
            // ActivityNotFoundException to the caller.
            this.factory.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point)));
        }
    }
}
