/*
 * Runs after EditOpenTask's interstitial and opens the photo editor on a file URI built from the
 * item's location.
 */
package photo.view.hd.gallery.tool;

import android.app.Activity;
import android.net.Uri;

import com.prisario.photoeditor.model.EditorLauncher;

final class OpenEditorTask implements Runnable {

    final EditOpenTask editOpenTask;

    OpenEditorTask(EditOpenTask editOpenTask) {
        this.editOpenTask = editOpenTask;
    }

    public final void run() {
        Uri uri = Uri.parse("file://" + this.editOpenTask.item.location);
        EditorLauncher.startPhotoEditor((Activity) this.editOpenTask.editTask.factory.context, uri);
    }
}
