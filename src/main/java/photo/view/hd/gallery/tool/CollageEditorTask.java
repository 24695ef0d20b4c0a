/*
 * Last step of the collage chain, run after the interstitial: opens the puzzle selection screen
 * with null as its second argument and the collage folder path, then marks MainActivity dirty.
 */
package photo.view.hd.gallery.tool;

import android.app.Activity;

import photo.view.hd.gallery.activity.MainActivity;
import com.prisario.photoeditor.model.EditorLauncher;

final class CollageEditorTask implements Runnable {

    final CollageDirResultTask resultTask;

    CollageEditorTask(CollageDirResultTask collageDirResultTask) {
        this.resultTask = collageDirResultTask;
    }

    public final void run() {
        EditorLauncher.startPuzzleSelect((Activity) this.resultTask.collageDirTask.factory.context, null, this.resultTask.path);
        ((MainActivity) this.resultTask.collageDirTask.factory.context).markDirty();
    }
}
