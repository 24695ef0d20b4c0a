/*
 * Runnable that only shows the no_gif toast through the panel it was built with; it edits nothing.
 */
package photo.view.hd.gallery.actionmenu;

import photo.view.hd.gallery.R;

/**
 * Notice that GIF images cannot be edited.
 */
final class GifEditTask implements Runnable {
    final GalleryActionPanel panel;

    GifEditTask(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.showToast(R.string.no_gif);
    }
}
