/*
 * Forwards a tap to the static GalleryActionPanel.addToFavorite, passing its panel.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * Favorite entry of the bottom bar.
 */
final class FavoriteListener implements Runnable {
    final GalleryActionPanel panel;

    FavoriteListener(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        GalleryActionPanel.addToFavorite(panel);
    }
}
