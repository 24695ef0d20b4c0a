/*
 * Forwards a tap to the static GalleryActionPanel.deleteSelected, passing its panel.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * Delete entry of the bottom and edit bars.
 */
final class DeleteListener implements Runnable {
    final GalleryActionPanel panel;

    DeleteListener(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        GalleryActionPanel.deleteSelected(panel);
    }
}
