package photo.view.hd.gallery.view;

/**
 * Supplies the number of pages through getCount.
 */
public interface PageCountProvider {

	int getCount();
}
