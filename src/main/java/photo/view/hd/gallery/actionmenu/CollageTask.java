/*
 * Carries the chosen picture paths and the output folder from the gallery to the puzzle picker,
 * with AdManager standing between the tap and the launch.
 */
package photo.view.hd.gallery.actionmenu;

import com.prisario.photoeditor.model.EditorLauncher;

import java.util.ArrayList;

import photo.view.hd.gallery.tool.AdManager;

/**
 * Opens the collage picker with the pictures and the output folder. The first run shows the
 * features interstitial with this task as its close callback; the second opens the picker.
 */
final class CollageTask implements Runnable {
    final GalleryActionPanel panel;
    final ArrayList<String> paths;
    final String dir;
    private boolean adShown;

    CollageTask(GalleryActionPanel panel, ArrayList<String> paths, String dir) {
        this.panel = panel;
        this.paths = paths;
        this.dir = dir;
    }

    @Override
    public final void run() {
        // adShown is never reset, so a given instance shows the interstitial once; every later run
        // of that instance goes straight to the picker.
        if (!adShown) {
            adShown = true;
            // The task passes itself as the callback, so the next run of this same object is the
            // one that opens the picker.
            AdManager.showFeaturesInterstitial(panel.activity, this);
            return;
        }
        EditorLauncher.startPuzzleSelect(panel.activity, paths, dir);
    }
}
