/*
 * Shows the share-failed toast through the panel when run, so the notice can be posted as a
 * Runnable.
 */
package photo.view.hd.gallery.actionmenu;

import photo.view.hd.gallery.R;

/**
 * Notice that no app took the share.
 */
final class ShareFailedTask implements Runnable {
    final GalleryActionPanel panel;

    ShareFailedTask(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.showToast(R.string.share_failed);
    }
}
