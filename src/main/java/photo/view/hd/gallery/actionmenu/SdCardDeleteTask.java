/*
 * Runnable that only shows the sdcard_delete_denied toast through its panel; it deletes nothing
 * and keeps no state.
 */
package photo.view.hd.gallery.actionmenu;

import photo.view.hd.gallery.R;

/**
 * Notice that files on the storage card are not deleted from here.
 */
final class SdCardDeleteTask implements Runnable {
    final GalleryActionPanel panel;

    SdCardDeleteTask(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.showToast(R.string.sdcard_delete_denied);
    }
}
