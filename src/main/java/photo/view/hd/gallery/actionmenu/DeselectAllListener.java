/*
 * Forwards a tap to the presenter's deselectAll, which empties the shared selection and refreshes
 * the count and menu.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * Deselect-all entry of the select bar.
 */
final class DeselectAllListener implements Runnable {
    final GalleryActionPanel panel;

    DeselectAllListener(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.host.deselectAll();
    }
}
