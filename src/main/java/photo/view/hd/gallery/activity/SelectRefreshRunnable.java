package photo.view.hd.gallery.activity;

import java.util.List;

/**
 * Runnable that hands a list of items to SelectActivity.showGroups for its owner's activity.
 */
final class SelectRefreshRunnable implements Runnable {
    final SelectAlbumRunnable owner;
    final List items;

    SelectRefreshRunnable(SelectAlbumRunnable owner, List list) {
        this.owner = owner;
        this.items = list;
    }

    @Override
    public final void run() {
        // Uses the list exactly as it was passed to the constructor.
        SelectActivity.showGroups(this.owner.activity, items);
    }
}
