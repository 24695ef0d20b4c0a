package photo.view.hd.gallery.view;

import android.view.View;

/**
 * Same as TabClickListener: on click, passes the position to the pager's setCurrentItem.
 */
final class TabButtonClickListener implements View.OnClickListener {

	final PagerSlidingTabStrip strip;
	final int position;

	TabButtonClickListener(PagerSlidingTabStrip strip, int position) {
		this.strip = strip;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		strip.pager.setCurrentItem(position);
	}
}
