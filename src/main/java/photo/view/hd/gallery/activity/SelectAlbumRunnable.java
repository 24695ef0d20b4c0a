/*
 * Runs on the worker thread that SelectActivity.selectAlbum starts, and posts the date groups to
 * the activity's handler inside a SelectRefreshRunnable that is given this runnable.
 */
package photo.view.hd.gallery.activity;

import java.util.ArrayList;

import photo.view.hd.gallery.entity.GroupEntity;
import photo.view.hd.gallery.model.media.MediaRepository;

/**
 * Groups a tapped album's photos by date off the main thread, then hands them to the picker.
 */
final class SelectAlbumRunnable implements Runnable {
    final SelectActivity activity;
    private final GroupEntity album;

    SelectAlbumRunnable(SelectActivity activity, GroupEntity album) {
        this.activity = activity;
        this.album = album;
    }

    @Override
    public final void run() {
        // a copy: grouping sorts the list it is given, and this one is the album's own
        activity.handler.post(new SelectRefreshRunnable(this,
                MediaRepository.getInstance().groupItemsByDate(new ArrayList(album.getImages()))));
    }
}
