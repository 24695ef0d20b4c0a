/*
 * Maps a tab position to the drawable resource id drawn on that tab.
 */
package photo.view.hd.gallery.view;

/**
 * Supplies the icon resource id of each page's tab.
 */
public interface PageIconProvider {

	int getPageIconResId(int position);
}
