/*
 * Runnable that opens the app wall of AppWallManager's shared instance on the panel's activity; it
 * keeps no state of its own.
 */
package photo.view.hd.gallery.actionmenu;

import com.prisario.appwall.AppWallManager;

/**
 * Gift-wall button: opens the app wall.
 */
final class GiftWallTask implements Runnable {
    final GalleryActionPanel panel;

    GiftWallTask(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        AppWallManager.getInstance().show(panel.activity);
    }
}
