/*
 * Keeps PagerSlidingTabStrip in step with its ViewPager. While the pages scroll, it stores the
 * position and fraction on the strip, scrolls the tab row and invalidates it. When scrolling goes
 * idle it snaps the row to the current page, and on selection it restyles the text tabs. Each
 * callback is then passed on to strip.pageListener when one is set.
 */
package photo.view.hd.gallery.view;

import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final PagerSlidingTabStrip strip;

	TabPageChangeListener(PagerSlidingTabStrip pagerSlidingTabStrip) {
		strip = pagerSlidingTabStrip;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		strip.currentPosition = position;
		strip.currentPositionOffset = positionOffset;

		// The offset is the current tab's width times the fraction: a 200 px tab at 0.25 scrolls
		// 50 px toward the next tab.
		int offset = (int)(strip.tabsContainer.getChildAt(position).getWidth() * positionOffset);
		PagerSlidingTabStrip.scrollToChild(strip, position, offset);

		strip.invalidate();

		if (strip.pageListener != null) {
			strip.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		// 0: 滚动已停止
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// Snapping with offset 0 removes any fraction left over from the last scroll.
			PagerSlidingTabStrip.scrollToChild(strip, strip.pager.getCurrentItem(), 0);
		}

		if (strip.pageListener != null) {
			strip.pageListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public final void onPageSelected(int position) {
		for (int i = 0; i < strip.tabCount; i++) {
			View tabView = strip.tabsContainer.getChildAt(i);
			// Only TextView tabs are restyled; other tab views keep their look.
			if (tabView instanceof TextView) {
				TextView tabTextView = (TextView) tabView;
				if (i == position) {
					tabTextView.setTextColor(strip.selectedTextColor);
					tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				} else {
					tabTextView.setTextColor(strip.unselectedTextColor);
					tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				}
			}
		}

		if (strip.pageListener != null) {
			strip.pageListener.onPageSelected(position);
		}
	}
}
