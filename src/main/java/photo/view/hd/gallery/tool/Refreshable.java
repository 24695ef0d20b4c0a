/*
 * The copy, move and delete callbacks call refresh before they toast.
 */
package photo.view.hd.gallery.tool;

public interface Refreshable {

    void refresh();
}
