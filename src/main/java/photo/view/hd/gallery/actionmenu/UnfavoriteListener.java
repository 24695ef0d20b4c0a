/*
 * Hands a run to the panel's static removeFromFavorite with the panel it was built for, as a
 * Runnable.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * Un-favorite entry of the bottom bar in the favorite album.
 */
final class UnfavoriteListener implements Runnable {
    final GalleryActionPanel panel;

    UnfavoriteListener(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        GalleryActionPanel.removeFromFavorite(panel);
    }
}
