/*
 * Second step of the collage chain: on the UI thread it shows the features interstitial and passes
 * on a CollageEditorTask, which needs the folder path kept here.
 */
package photo.view.hd.gallery.tool;

import photo.view.hd.gallery.activity.MainActivity;

final class CollageDirResultTask implements Runnable {

    final CollageDirTask collageDirTask;

    final String path;

    CollageDirResultTask(CollageDirTask collageDirTask, String path) {
        this.collageDirTask = collageDirTask;
        this.path = path;
    }

    public final void run() {
        AdManager.showFeaturesInterstitial((MainActivity) this.collageDirTask.factory.context, new CollageEditorTask(this));
    }
}
