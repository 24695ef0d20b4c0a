package photo.view.hd.gallery.view;

/**
 * Supplies the icon resource id of each page's tab.
 */
public interface PageCountProvider {

	int getPageIconResId(int position);
}
