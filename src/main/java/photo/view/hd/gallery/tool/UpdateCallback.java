/*
 * Reports the outcome of an update; GalleryFiles.updateOrientation calls one of these methods for
 * each image it updates.
 */
package photo.view.hd.gallery.tool;

public interface UpdateCallback {
    void onSuccess();

    void onFailure();
}
