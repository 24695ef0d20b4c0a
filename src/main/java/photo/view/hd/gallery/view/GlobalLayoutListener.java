/*
 * Once the tab strip's tree next finishes a layout, copies the pager's current item into the strip
 * and scrolls the strip to that tab with no offset.
 */
package photo.view.hd.gallery.view;

import android.view.ViewTreeObserver;

/**
 * After the tabs are laid out once, selects the pager's current tab and scrolls to it.
 */
final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final PagerSlidingTabStrip strip;

	GlobalLayoutListener(PagerSlidingTabStrip strip) {
		this.strip = strip;
	}

	@Override
	public final void onGlobalLayout() {
		// Unregistering first makes this run on one layout only, so later layouts don't move the
		// strip back to the pager's item.
		strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		strip.currentPosition = strip.pager.getCurrentItem();
		PagerSlidingTabStrip.scrollToChild(strip, strip.currentPosition, 0);
	}
}
