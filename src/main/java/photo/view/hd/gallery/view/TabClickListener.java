package photo.view.hd.gallery.view;

import android.view.View;

/**
 * On click, passes this tab's position to the pager's setCurrentItem.
 */
final class TabClickListener implements View.OnClickListener {

	final PagerSlidingTabStrip strip;
	final int position;

	TabClickListener(PagerSlidingTabStrip strip, int position) {
		this.strip = strip;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		strip.pager.setCurrentItem(position);
	}
}
