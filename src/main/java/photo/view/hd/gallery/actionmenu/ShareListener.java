/*
 * Hands a run to GalleryActionPanel.shareSelected with the panel it was built for, so the share
 * can be posted as a Runnable.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * Share entry of the bottom and edit bars.
 */
final class ShareListener implements Runnable {
    final GalleryActionPanel panel;

    ShareListener(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        GalleryActionPanel.shareSelected(panel);
    }
}
