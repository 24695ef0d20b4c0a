package photo.view.hd.gallery.activity;

import java.util.List;

/**
 * Runnable that hands a list of items to SelectActivity.showGroups for the wrapped activity.
 */
final class SelectRefreshRunnable implements Runnable {
    final SelectActivityWrapper owner;
    final List items;

    SelectRefreshRunnable(SelectActivityWrapper wrapper, List list) {
        this.owner = wrapper;
        this.items = list;
    }

    @Override
    public final void run() {
        // Uses the list exactly as it was passed to the constructor.
        SelectActivity.showGroups(this.owner.activity, items);
    }
}
