/*
 * Adds nothing to DetailsDialogTask; it only passes the panel and detail lines on.
 */
package photo.view.hd.gallery.actionmenu;

/**
 * Details of several selected albums.
 */
final class SelectionDetailsTask extends DetailsDialogTask {

    SelectionDetailsTask(GalleryActionPanel panel, CharSequence[] details) {
        super(panel, details);
    }
}
