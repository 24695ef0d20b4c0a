package photo.view.hd.gallery.view;

/**
 * Supplies a tab title for each page index.
 */
public interface PageTitleProvider {

	/** Returns the title of the page at position. */
	String getPageTitle(int position);
}
