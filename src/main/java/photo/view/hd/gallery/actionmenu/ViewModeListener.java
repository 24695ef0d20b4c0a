/*
 * Each time the overflow button runs it, the panel's menu is rebuilt first and its select-all
 * state is reset after.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * The overflow button: builds its entries before they open. The slide and group choices that the
 * layout entry asked for show once; the next opening offers the usual entries.
 */
final class ViewModeListener implements Runnable {
    final GalleryActionPanel panel;

    ViewModeListener(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.rebuildMenu();
        GalleryActionPanel.resetSelectAll(panel);
    }
}
