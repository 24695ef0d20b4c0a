/*
 * Shows the favorite-empty toast through the panel when run, so the notice can be posted as a
 * Runnable.
 */
package photo.view.hd.gallery.actionmenu;

import photo.view.hd.gallery.R;

/**
 * Notice that the favorite album is empty now.
 */
final class UnfavoriteDoneTask implements Runnable {
    final GalleryActionPanel panel;

    UnfavoriteDoneTask(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.showToast(R.string.favorite_empty);
    }
}
