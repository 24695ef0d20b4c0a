package photo.view.hd.gallery.actionmenu;

import com.prisario.appwall.AppWallManager;

/**
 * Gift-wall button: opens the app wall.
 */
final class StackTapTask implements Runnable {
    final GalleryActionPanel panel;

    StackTapTask(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        AppWallManager.getInstance().show(panel.activity);
    }
}
