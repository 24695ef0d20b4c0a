/*
 * Starts an explicit activity, named by class, with a file Uri built from the location of the
 * first item in the current selection.
 */
package photo.view.hd.gallery.actionmenu;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import photo.view.hd.gallery.model.selection.MediaItemResolver;

/**
 * Opens the video cutter for the selected video.
 */
final class VideoEditTask implements Runnable {
    final GalleryActionPanel panel;

    VideoEditTask(GalleryActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        // The Context form of setClassName takes the package from the panel's activity, so the
        // target must be declared in this app's own package.
        intent.setClassName(panel.activity, "com.prisario.photoeditor.videoeditor.VideoCutActivity");
        intent.setData(Uri.fromFile(new File(MediaItemResolver.getFirstItem(GalleryPresenter.getSelectedSets()).location)));
        panel.activity.startActivity(intent);
    }
}
