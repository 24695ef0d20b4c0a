/*
 * Switches the panel's host into its date-grouped album mode through setMode when run.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * Mode button in state 1: the album grouped by date.
 */
final class StackModeTask implements Runnable {
    final GalleryActionPanel panel;

    StackModeTask(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.host.setMode(3);
    }
}
