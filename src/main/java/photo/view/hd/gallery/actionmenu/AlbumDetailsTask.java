/*
 * Shows the details dialog for one selected album, using the strings it is given and the behaviour
 * of DetailsDialogTask.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * Details of one selected album.
 */
final class AlbumDetailsTask extends DetailsDialogTask {

    AlbumDetailsTask(GalleryActionPanel panel, CharSequence[] details) {
        super(panel, details);
    }
}
