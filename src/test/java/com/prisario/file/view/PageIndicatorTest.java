/*
 * Builds a ViewPager whose adapter serves blank pages and attaches a CircleIndicator to it, then
 * checks the indicator's child views. Their count must equal the page count, and exactly the dot
 * at the pager's current item must have the BackgroundIds.selectedBackground background. The tests
 * cover moving the page after attaching, attaching to a pager already on a later page, and a pager
 * with no pages.
 */
package com.prisario.file.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.prisario.file.BackgroundIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CircleIndicator on a ViewPager: one dot per page, the selected dot follows the page. */
@RunWith(RobolectricTestRunner.class)
public class PageIndicatorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ViewPager pager(final int pages) {
        ViewPager pager = new ViewPager(context);
        // Each page view serves as its own key, so isViewFromObject is an identity check and
        // destroyItem removes that same view.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(context);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return pager;
    }

    private CircleIndicator indicatorOn(ViewPager pager) {
        CircleIndicator indicator = new CircleIndicator(context, Robolectric.buildAttributeSet().build());
        indicator.setViewPager(pager);
        return indicator;
    }

    private void assertSelectedDot(CircleIndicator indicator, int selected) {
        // Drawables loaded from the same resource share a ConstantState, so comparing states with
        // == identifies the selected background without comparing pixels.
        Drawable.ConstantState selectedState = context.getDrawable(BackgroundIds.selectedBackground).getConstantState();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot must be selected exactly when its index is the expected one, so a stale
            // second highlight fails as well.
            assertEquals("dot " + i, i == selected, indicator.getChildAt(i).getBackground().getConstantState() == selectedState);
        }
    }

    @Test
    public void showsOneDotPerPageAndMovesTheSelectionWithThePage() {
        ViewPager pager = pager(3);
        CircleIndicator indicator = indicatorOn(pager);
        assertEquals(3, indicator.getChildCount());
        assertSelectedDot(indicator, 0);

        // The dots are checked right after setCurrentItem with no layout pass, so the indicator
        // must update straight from the page change.
        pager.setCurrentItem(2);
        assertSelectedDot(indicator, 2);
        pager.setCurrentItem(1);
        assertSelectedDot(indicator, 1);
    }

    @Test
    public void pagerOnALaterPageSelectsThatDotAlone() {
        ViewPager pager = pager(3);
        // The page is moved before the indicator is attached, so setViewPager must take its
        // starting selection from the pager's current item, not from dot 0.
        pager.setCurrentItem(2);
        assertSelectedDot(indicatorOn(pager), 2);
    }

    @Test
    public void pagerWithoutPagesShowsNoDots() {
        // An empty adapter must add no dots at all.
        assertEquals(0, indicatorOn(pager(0)).getChildCount());
    }
}
