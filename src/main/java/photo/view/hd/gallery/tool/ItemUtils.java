/*
 * Tells whether a list holds a MediaItem with the same id, comparing ids only, not object
 * identity; calls are serialized on the class.
 */
package photo.view.hd.gallery.tool;

import java.util.ArrayList;

import photo.view.hd.gallery.entity.MediaItem;

public final class ItemUtils {

    public final static synchronized boolean containsItem(ArrayList list, MediaItem mediaItem) {

        if (list == null || list.isEmpty()) {
            return false;
        }

        // An id of -1 never matches, even if the list holds an item with id -1; mediaItem must not
        // be null.
        if (mediaItem.id == -1L) {
            return false;
        }

        for (int i = 0; i < list.size(); i++) {
            if (i <= list.size()) {
                MediaItem item = (MediaItem) list.get(i);
                if (item != null && mediaItem.id == item.id) {
                    return true;
                }
            }
        }
        return false;
    }
}
