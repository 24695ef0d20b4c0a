/*
 * Holds the item chosen by EditTask and, on the UI thread, shows the features interstitial with
 * OpenEditorTask as its follow-up, which reads this item.
 */
package photo.view.hd.gallery.tool;

import photo.view.hd.gallery.activity.MainActivity;
import photo.view.hd.gallery.entity.MediaItem;

final class EditOpenTask implements Runnable {

    final EditTask editTask;

    final MediaItem item;

    EditOpenTask(EditTask editTask, MediaItem mediaItem) {
        this.editTask = editTask;
        this.item = mediaItem;
    }

    public final void run() {
        AdManager.showFeaturesInterstitial((MainActivity) this.editTask.factory.context, new OpenEditorTask(this));
    }
}
