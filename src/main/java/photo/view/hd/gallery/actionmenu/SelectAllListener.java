/*
 * Runnable that asks the panel's host to select everything through selectAll; it holds only the
 * panel.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * Select-all entry of the select bar.
 */
final class SelectAllListener implements Runnable {
    final GalleryActionPanel panel;

    SelectAllListener(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.host.selectAll();
    }
}
