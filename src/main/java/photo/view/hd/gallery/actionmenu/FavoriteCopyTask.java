/*
 * Copies the given items into targetDir through FileOperations. It then calls the presenter's
 * refreshState, which empties the selection outside the full-screen state.
 */
package photo.view.hd.gallery.actionmenu;

import java.io.File;
import java.util.List;

import photo.view.hd.gallery.tool.FileOperations;

/**
 * Copies the items into the favorite folder and leaves select mode.
 */
final class FavoriteCopyTask implements Runnable {
    final GalleryActionPanel panel;
    /**
     * A raw list, handed to copyFiles as it is.
     */
    final List items;
    final String targetDir;

    FavoriteCopyTask(GalleryActionPanel panel, List items, String targetDir) {
        this.panel = panel;
        this.items = items;
        this.targetDir = targetDir;
    }

    @Override
    public final void run() {
        FileOperations.copyFiles(panel.activity, items, new File(targetDir), null, null);
        panel.host.refreshState();
    }
}
