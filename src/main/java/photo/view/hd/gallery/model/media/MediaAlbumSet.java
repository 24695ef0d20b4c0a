/*
 * Keeps the album list and two flags: changed marks a list the presenter has not yet been told
 * about, and active says whether it may be told now. setSummaries and setActive both reach the
 * same check, so the presenter hears of each change once, at the first moment the set is active.
 */
package photo.view.hd.gallery.model.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import photo.view.hd.gallery.actionmenu.GalleryPresenter;
import photo.view.hd.gallery.entity.MediaSet;

/**
 * The albums behind the GL gallery: the loaded folders, named with their counts and ordered newest
 * first. New folders reach the presenter at once while the set is active, and when it becomes
 * active again otherwise.
 */
public final class MediaAlbumSet {
    private final GalleryPresenter presenter;
    private ArrayList<MediaSet> albums = new ArrayList<>();
    private boolean active;
    private boolean changed;

    public MediaAlbumSet(GalleryPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Names each folder "name  (count)" and sorts the list by its newest item, newest first.
     */
    public List<MediaSet> buildFolderList(ArrayList<MediaSet> folders) {
        // Changes each folder in place; the list passed in is sorted and returned itself.
        for (MediaSet folder : folders) {
            folder.resetCapacity();
            folder.updateName(true);
        }
        Collections.sort(folders, new Comparator<MediaSet>() {
            @Override
            public int compare(MediaSet a, MediaSet b) {
                // b comes before a, which gives descending order. Example: newest values 200 and
                // 300 put the 300 folder first.
                return Long.compare(newest(b), newest(a));
            }
        });
        return folders;
    }

    private static long newest(MediaSet folder) {
        return Math.max(folder.maxDateTaken, folder.maxDateModified);
    }

    public void setSummaries(ArrayList<MediaSet> folders) {
        // A null list becomes an empty one, so getMediaSets never returns null.
        albums = folders == null ? new ArrayList<MediaSet>() : folders;
        changed = true;
        if (active) {
            setActive(true);
        }
    }

    public void setActive(boolean active) {
        this.active = active;
        // setActive(false) leaves changed as it is. Example: setSummaries while inactive, then
        // setActive(true) calls onAlbumsChanged once; a second setActive(true) calls nothing.
        if (active && changed) {
            changed = false;
            presenter.onAlbumsChanged();
        }
    }

    public List<MediaSet> getMediaSets() {
        // Returns the stored list itself, so a caller's changes to it show here too.
        return albums;
    }
}
