/*
 * Menu action that hides the selection by moving each file into the hidden directory and dropping
 * its media-store row, then ends select mode. The selection is read from GalleryPresenter when the
 * task runs. The factory is used only to reach the host.
 */
package photo.view.hd.gallery.tool;

import com.prisario.file.media.MediaStoreHelper;
import com.prisario.file.operation.manager.MediaIndexManager;

import java.io.File;
import java.util.ArrayList;

import photo.view.hd.gallery.actionmenu.GalleryPresenter;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.entity.MediaSetWrapper;

final class HideTask implements Runnable {

    final MenuItemFactory factory;

    HideTask(MenuItemFactory menuItemFactory) {
        this.factory = menuItemFactory;
    }

    /**
     * Moves the selected files into the hidden directory that MyApplication gives the file
     * library, with its hidden suffix, and drops their media-store rows, so the gallery no longer
     * lists them.
     */
    public final void run() {
        ArrayList selection = GalleryPresenter.getSelectedItems();
        if (selection == null) {
            return;
        }
        File dir = new File(MediaIndexManager.getHiddenDirectory());
        // The directory must exist before files can be renamed into it; mkdirs returns false when
        // it already exists, and that result is ignored.
        dir.mkdirs();
        for (Object entry : selection) {
            MediaSetWrapper wrapper = (MediaSetWrapper) entry;
            // A wrapper either carries its chosen items or stands for its whole set, and in that
            // case every item of the set is hidden.
            ArrayList items = wrapper.mediaItems != null ? wrapper.mediaItems : wrapper.mediaSet.getItems();
            for (Object item : items) {
                File source = new File(((MediaItem) item).location);
                // When renameTo fails, the file stays where it is and keeps its media-store row,
                // so it is still listed.
                if (source.renameTo(new File(dir, source.getName() + MediaIndexManager.getHiddenSuffix()))) {
                    MediaStoreHelper.getInstance().deleteFile(source.getPath());
                }
            }
        }
        // Select mode is left only when the host is in mode 1; in any other mode the host is left
        // as it is.
        if (this.factory.host.getMode() == 1) {
            this.factory.host.exitSelectMode();
        }
    }
}
