/*
 * Receives AddToAlbumDialog's result: onCancel, or onConfirm with the delete-source toggle state.
 */
package photo.view.hd.gallery.view.album;

public interface AddToAlbumCallback {
    void onCancel();

    void onConfirm(boolean deleteSource);
}
