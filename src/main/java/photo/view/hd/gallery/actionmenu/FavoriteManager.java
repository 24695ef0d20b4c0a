/*
 * Gives the favorite screens access to the presenter's albums and acts on its shared selection.
 * restore groups the selected items by destination folder, takes them out of their albums in
 * memory, then moves each group with one FileOperations call. isEmpty scans the loaded albums for
 * one named Favorite. refresh and setNeedsReload pass through to the presenter's redraw and
 * reload.
 */
package photo.view.hd.gallery.actionmenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.entity.MediaSet;
import photo.view.hd.gallery.entity.MediaSetWrapper;
import photo.view.hd.gallery.tool.FileOperations;
import photo.view.hd.gallery.tool.PrefsHelper;

/**
 * The "Favorite" album of the gallery: the favorite copies live in DCIM/Favorite, and un-favorite
 * moves them back to the folder each came from.
 */
public final class FavoriteManager {
    final GalleryPresenter host;
    private boolean hasFavorite;

    FavoriteManager(GalleryPresenter host) {
        this.host = host;
    }

    public Collection<MediaSet> getAlbums() {
        return host.getAlbumSet().getMediaSets();
    }

    public void setHasFavorite(boolean hasFavorite) {
        this.hasFavorite = hasFavorite;
    }

    /**
     * Moves every selected item to the folder remembered under "id" plus its file name, or to dir
     * when none is, and takes it out of its album.
     */
    public void restore(ArrayList selection, String dir) {
        // Keyed by folder in first-seen order, so each destination gets a single move call: three
        // items remembered in two folders give two calls.
        Map<String, List<MediaItem>> targets = new LinkedHashMap<>();
        for (Object each : selection) {
            MediaSetWrapper wrapper = (MediaSetWrapper) each;
            // A wrapper that lists items moves just those items; a whole-album wrapper, with null
            // items, moves every item of its album.
            List items = wrapper.mediaItems != null ? wrapper.mediaItems : wrapper.mediaSet.getItems();
            // Walks a copy, because removeItem below may change the list that the items came from.
            for (Object object : new ArrayList(items)) {
                MediaItem item = (MediaItem) object;
                // The key is "id" plus the file name only, without the folder; an empty value
                // falls back to dir.
                String target = PrefsHelper.getString("id" + new File(item.location).getName(), "");
                target = target.isEmpty() ? dir : target;
                if (!targets.containsKey(target)) {
                    targets.put(target, new ArrayList<MediaItem>());
                }
                targets.get(target).add(item);
                if (wrapper.mediaSet != null) {
                    // Taken out of the album in memory before any file moves, so the album stops
                    // listing the item at once.
                    wrapper.mediaSet.removeItem(item);
                }
            }
        }
        for (Map.Entry<String, List<MediaItem>> target : targets.entrySet()) {
            // The items in target.getValue() go to the folder in target.getKey(); the two nulls
            // are passed to moveFiles as they are.
            FileOperations.moveFiles(host.activity, target.getValue(), new File(target.getKey()), null, null);
        }
    }

    /**
     * True when no album named "Favorite" holds an item any more.
     */
    public boolean isEmpty() {
        for (MediaSet album : getAlbums()) {
            // Matches albums by name, so any album called Favorite counts; realItemCount decides,
            // not the size of the loaded list.
            if ("Favorite".equals(album.name) && album.realItemCount > 0) {
                return false;
            }
        }
        return true;
    }

    public void refresh() {
        host.refreshView();
    }

    public void setNeedsReload(boolean needsReload) {
        // A false value does nothing; only true triggers the presenter's reload.
        if (needsReload) {
            host.reload();
        }
    }
}
