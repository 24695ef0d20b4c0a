/*
 * Runnable that only calls enterPickMode on its panel's host; it keeps no state.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * Puts the gallery in pick mode.
 */
final class PickTask implements Runnable {
    final GalleryActionPanel panel;

    PickTask(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.host.enterPickMode();
    }
}
