/*
 * Runnable that only switches the panel's host to mode 1 when run; it keeps no state.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * Mode button in state 3: the plain grid of the album.
 */
final class GridTask implements Runnable {
    final GalleryActionPanel panel;

    GridTask(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.host.setMode(1);
    }
}
