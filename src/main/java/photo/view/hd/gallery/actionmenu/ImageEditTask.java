/*
 * Runnable that opens the photo editor for one item behind an interstitial: the first run sets
 * adShown and passes itself to AdManager as the close callback, and a later run opens the editor.
 */
package photo.view.hd.gallery.actionmenu;

import android.net.Uri;

import com.prisario.photoeditor.model.EditorLauncher;

import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.tool.AdManager;

/**
 * Opens the photo editor for the item. The first run shows the features interstitial with this
 * task as its close callback; the second opens the editor.
 */
final class ImageEditTask implements Runnable {
    final GalleryActionPanel panel;
    final MediaItem item;
    private boolean adShown;

    ImageEditTask(GalleryActionPanel panel, MediaItem item) {
        this.panel = panel;
        this.item = item;
    }

    @Override
    public final void run() {
        if (!adShown) {
            adShown = true;
            AdManager.showFeaturesInterstitial(panel.activity, this);
            return;
        }
        EditorLauncher.startPhotoEditor(panel.activity, Uri.parse("file://" + item.location));
    }
}
