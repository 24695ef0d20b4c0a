/*
 * Single-method callback interface whose signal takes and returns nothing.
 */
package photo.view.hd.gallery.tool;

public interface Signalable {

    void signal();
}
