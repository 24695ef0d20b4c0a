/*
 * Forwards a tap to the static GalleryActionPanel.makeCollage, passing its panel.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * Collage entry of the edit bar.
 */
final class CollageListener implements Runnable {
    final GalleryActionPanel panel;

    CollageListener(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        GalleryActionPanel.makeCollage(panel);
    }
}
