/*
 * Single-method callback interface whose reload takes and returns nothing.
 */
package photo.view.hd.gallery.tool;

public interface Reloadable {

    void reload();
}
