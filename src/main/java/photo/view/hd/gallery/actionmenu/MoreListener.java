/*
 * Runnable that hands its panel to the static GalleryActionPanel.buildMoreOptions, which does all
 * the work.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * More entry of the bottom bar: puts its options on it.
 */
final class MoreListener implements Runnable {
    final GalleryActionPanel panel;

    MoreListener(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        GalleryActionPanel.buildMoreOptions(panel);
    }
}
