package photo.view.hd.gallery.activity;

import java.io.File;
import java.util.List;

import photo.view.hd.gallery.entity.MediaSet;
import photo.view.hd.gallery.model.data.PickRequest;

/**
 * Opens the album that holds the viewed file, then opens the photo directly or starts a slideshow.
 */
final class MainPickRunnable implements Runnable {
    final MainInitThread parent;
    final String folderPath;
    final String folderName;
    final PickRequest request;
    final String filePath;
    final boolean slideshow;

    MainPickRunnable(MainInitThread parent, String folderPath, String folderName, PickRequest request, String filePath, boolean slideshow) {
        this.parent = parent;
        this.folderPath = folderPath;
        this.folderName = folderName;
        this.request = request;
        this.filePath = filePath;
        this.slideshow = slideshow;
    }

    @Override
    public final void run() {
        // Does nothing while no album set exists.
        if (this.parent.activity.galleryController.getAlbumSet() == null) {
            return;
        }
        List<MediaSet> albums = this.parent.activity.galleryController.getAlbumSet().getMediaSets();
        // Stays 0 when no album matches.
        int index = 0;
        // find the album whose path matches the opened file's folder
        if (this.folderPath != null && albums != null && !albums.isEmpty()) {
            for (int i = 0; i < albums.size(); i++) {
                // The first album whose path equals the folder path, or is a folder above it, wins.
                // The list order therefore decides between nested folders.
                if (albums.get(i).path.equals(this.folderPath) || this.folderPath.startsWith(albums.get(i).path + File.separator)) {
                    index = i;
                    break;
                }
            }
        }
        this.parent.activity.galleryController.showFolder(this.folderName, index);
        // directOpen takes precedence over slideshow.
        if (this.request.directOpen) {
            this.parent.activity.galleryController.openPhoto(false, index, this.filePath);
        } else if (this.slideshow) {
            this.parent.activity.galleryController.openPhoto(true, index, this.filePath);
            this.parent.activity.galleryController.startSlideshow();
        }
    }
}
