/*
 * Runnable that only shows the nothing_selected toast through its panel; ShareEmptyTask shows the
 * same string.
 */
package photo.view.hd.gallery.actionmenu;

import photo.view.hd.gallery.R;

/**
 * Notice that nothing is selected.
 */
final class MoreEmptyTask implements Runnable {
    final GalleryActionPanel panel;

    MoreEmptyTask(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.showToast(R.string.nothing_selected);
    }
}
