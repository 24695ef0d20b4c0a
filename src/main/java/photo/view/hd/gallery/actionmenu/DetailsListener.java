/*
 * Forwards a tap to the static GalleryActionPanel.showDetails, passing its panel.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * Details entry of the bottom bar.
 */
final class DetailsListener implements Runnable {
    final GalleryActionPanel panel;

    DetailsListener(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        GalleryActionPanel.showDetails(panel);
    }
}
