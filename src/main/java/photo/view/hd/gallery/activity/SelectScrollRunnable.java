package photo.view.hd.gallery.activity;

import photo.view.hd.gallery.tool.AppSettings;

/**
 * Chooses the position to pass to photoLayoutManager.scrollToPosition from the sort order.
 */
final class SelectScrollRunnable implements Runnable {
    final SelectActivity activity;

    SelectScrollRunnable(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // When sortAscending is true the position is getItemCount() - 1, so a count of 0 gives -1; otherwise
        // it is 0.
        this.activity.photoLayoutManager.scrollToPosition(AppSettings.sortAscending ? this.activity.photoAdapter.getItemCount() - 1 : 0);
    }
}
