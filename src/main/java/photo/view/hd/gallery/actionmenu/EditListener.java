/*
 * Forwards a tap to the static GalleryActionPanel.editSelected, passing its panel.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * Edit entry of the edit bar.
 */
final class EditListener implements Runnable {
    final GalleryActionPanel panel;

    EditListener(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        GalleryActionPanel.editSelected(panel);
    }
}
