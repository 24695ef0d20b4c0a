/*
 * Forwards a tap to the static GalleryActionPanel.buildEditOptions, passing its panel.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * More entry of the edit bar: puts its options on it.
 */
final class EditMoreListener implements Runnable {
    final GalleryActionPanel panel;

    EditMoreListener(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        GalleryActionPanel.buildEditOptions(panel);
    }
}
