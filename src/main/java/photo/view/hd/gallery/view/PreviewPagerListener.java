/*
 * Declares no methods, so holders of this type can call nothing on it.
 */
package photo.view.hd.gallery.view;

public interface PreviewPagerListener {

}
