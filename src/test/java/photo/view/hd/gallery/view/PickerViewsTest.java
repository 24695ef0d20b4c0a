package photo.view.hd.gallery.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photo.view.hd.gallery.R;

/** The views of the new-album picker: its tab row and the fast scroll bar of its photo list. */
@RunWith(RobolectricTestRunner.class)
public class PickerViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tabsFollowThePagerInTheLayoutsColours() {
        View root = LayoutInflater.from(context).inflate(R.layout.activity_select, null);
        ViewPager pager = (ViewPager) root.findViewById(R.id.select_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return context.getString(position == 0 ? R.string.tab_photos : R.string.tab_albums);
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
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) root.findViewById(R.id.select_tabs);
        tabs.setViewPager(pager);
        TextView photos = (TextView) tabs.tabsContainer.getChildAt(0);
        TextView albums = (TextView) tabs.tabsContainer.getChildAt(1);
        assertEquals(2, tabs.tabsContainer.getChildCount());
        assertEquals("Albums", albums.getText().toString());

        albums.performClick();

        assertEquals(1, pager.getCurrentItem());
        // the selected and plain text colours come from the layout, read by position from the pinned attrs
        assertEquals(context.getResources().getColor(R.color.activity_theme), albums.getCurrentTextColor());
        assertEquals(context.getResources().getColor(R.color.fonts_black_color), photos.getCurrentTextColor());
    }

    @Test
    public void fastBarReadsItsAttributesAndFadesOut() {
        FastBarRecyclerView bar = new FastBarRecyclerView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fastBarThumbHeight, "60")
                .addAttribute(R.attr.fastBarFadeDelay, "300")
                .build());
        assertEquals(60, bar.thumbHeight);
        assertEquals(300, bar.fadeDelay);

        bar.indicatorAlpha = 255;
        bar.hideRunnable.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(0, bar.indicatorAlpha);
    }
}
