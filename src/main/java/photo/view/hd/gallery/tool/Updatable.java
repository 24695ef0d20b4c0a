/*
 * Single-method callback interface whose update takes and returns nothing.
 */
package photo.view.hd.gallery.tool;

public interface Updatable {

    void update();
}
