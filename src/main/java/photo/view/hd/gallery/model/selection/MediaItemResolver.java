/*
 * Only the first wrapper is examined; the rest of the selection does not affect the result.
 */
package photo.view.hd.gallery.model.selection;

import java.util.ArrayList;

import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.entity.MediaSetWrapper;

/**
 * Finds the item a single-item action works on in a selection of MediaSetWrappers.
 */
public final class MediaItemResolver {

    /**
     * The first wrapper's first item, taken from its own item list when it has one and from its
     * whole set otherwise. Null for a null or empty selection.
     */
    public static MediaItem getFirstItem(ArrayList selection) {
        if (selection == null || selection.isEmpty()) {
            return null;
        }
        MediaSetWrapper wrapper = (MediaSetWrapper) selection.get(0);
        // An empty own list counts as missing here and falls back to the set, whereas
        // DetailsBuilder counts such a list as zero items.
        ArrayList items = wrapper.mediaItems != null && !wrapper.mediaItems.isEmpty()
                ? wrapper.mediaItems : wrapper.mediaSet.getItems();
        return items.isEmpty() ? null : (MediaItem) items.get(0);
    }
}
