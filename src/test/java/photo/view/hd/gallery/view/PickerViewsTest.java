/*
 * Covers three setups: the tab strip inside the inflated picker layout, a strip built in code with
 * no attributes, and FastBarRecyclerView built with and without attributes. Tabs are made when
 * setViewPager reads the pager's adapter. Each page gets a TextView with its title, or an
 * ImageButton with its icon when the adapter is a PageIconProvider. They are read back through
 * tabsContainer. The fast bar tests lay the view out at a fixed size and set indicatorAlpha to 255
 * by hand, so the bar counts as fully shown.
 */
package photo.view.hd.gallery.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.model.adapter.ViewListPagerAdapter;

/** The views of the new-album picker: its tab row and the fast scroll bar of its photo list. */
@RunWith(RobolectricTestRunner.class)
public class PickerViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tabsFollowThePagerInTheLayoutsColours() {
        // Inflated without a parent; only the pager and the strip inside the layout are used.
        View root = LayoutInflater.from(context).inflate(R.layout.activity_select, null);
        ViewPager pager = (ViewPager) root.findViewById(R.id.select_pager);
        // The picker's own adapter, over two pages.
        pager.setAdapter(new ViewListPagerAdapter(Arrays.asList(new View(context), new View(context)),
                Arrays.asList(context.getString(R.string.tab_photos), context.getString(R.string.tab_albums))));
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) root.findViewById(R.id.select_tabs);
        // Builds the tabs from the adapter already set, so the adapter must be in place first: two
        // titles give two TextViews.
        tabs.setViewPager(pager);
        TextView photos = (TextView) tabs.tabsContainer.getChildAt(0);
        TextView albums = (TextView) tabs.tabsContainer.getChildAt(1);
        assertEquals(2, tabs.tabsContainer.getChildCount());
        // The second title is R.string.tab_albums, expected as Albums in the default locale.
        assertEquals("Albums", albums.getText().toString());

        // Clicking a tab moves the pager to that tab's position, 1 here.
        albums.performClick();

        assertEquals(1, pager.getCurrentItem());
        // the selected and plain text colours come from the layout, read by position from the pinned attrs
        assertEquals(context.getResources().getColor(R.color.activity_theme), albums.getCurrentTextColor());
        assertEquals(context.getResources().getColor(R.color.fonts_black_color), photos.getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aStripWithoutAttributesHasItsDefaultsAndIconTabs() {
        PagerSlidingTabStrip tabs = new PagerSlidingTabStrip(context);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new ViewListPagerAdapter(Arrays.asList(new View(context)), Arrays.asList("Photos")));
        tabs.setViewPager(pager);
        // 12 sp at density 2, and an opaque indicator under the tab.
        assertEquals(24f, ((TextView) tabs.tabsContainer.getChildAt(0)).getTextSize(), 0f);
        final List<Integer> colors = new ArrayList<>();
        // A Canvas whose drawRect only records the paint colour and draws nothing; colors.get(0)
        // is the first rectangle onDraw draws.
        tabs.onDraw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                colors.add(paint.getColor());
            }
        });
        // The cast unboxes the Integer so assertEquals(long, long) applies; without it, an int and
        // an Integer would match both the long and the Object overloads and not compile.
        assertEquals(0xff3da6f9, (int) colors.get(0));

        // A local adapter that also implements PageIconProvider, so the strip makes icon tabs from
        // getPageIconResId instead of titles.
        class Icons extends PagerAdapter implements PageIconProvider {
            public int getCount() {
                return 2;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public int getPageIconResId(int position) {
                // Position 0 gives ic_camera, any other position ic_edit.
                return position == 0 ? R.drawable.ic_camera : R.drawable.ic_edit;
            }
        }
        pager.setAdapter(new Icons());
        // Setting the pager again rebuilds the tabs for the new adapter: two ImageButtons now
        // stand where the single text tab was.
        tabs.setViewPager(pager);
        for (int i = 0; i < 2; i++) {
            ImageButton icon = (ImageButton) tabs.tabsContainer.getChildAt(i);
            // A new Icons serves only as a lookup of the expected id; the shadow reports the
            // resource the drawable was created from.
            assertEquals(new Icons().getPageIconResId(i), shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void fastBarArrowsTakeTapsOnlyWhereShown() {
        // Arrows hidden by attribute; the second bar, shown, keeps the defaults.
        FastBarRecyclerView bar = new FastBarRecyclerView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fastBarHideArrows, "true").build());
        FastBarRecyclerView shown = new FastBarRecyclerView(context);
        for (FastBarRecyclerView view : Arrays.asList(bar, shown)) {
            // Both bars are 400 by 1000, so (200, 970) is the horizontal centre, 30 px above the
            // bottom edge.
            view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 400, 1000);
            // Full alpha makes each bar count as shown, so only the arrow rules decide the
            // outcome.
            view.indicatorAlpha = 255;
        }
        // The centre near the bottom edge, where the jump-to-start arrow goes: hidden arrows, and a
        // list at its start (only the other arrow is shown), leave the tap to the list.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 970, 0);
        assertFalse(bar.onInterceptTouchEvent(down));
        assertFalse(shown.onInterceptTouchEvent(down));
    }

    @Test
    public void fastBarReadsItsAttributesAndFadesOut() {
        FastBarRecyclerView bar = new FastBarRecyclerView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fastBarThumbHeight, "60")
                .addAttribute(R.attr.fastBarFadeDelay, "300")
                .build());
        // The attribute strings come back as the numbers 60 and 300 in thumbHeight and fadeDelay.
        assertEquals(60, bar.thumbHeight);
        assertEquals(300, bar.fadeDelay);

        bar.indicatorAlpha = 255;
        // Running the hide task directly skips the fade delay; 500 ms of main looper time then
        // lets the fade take the alpha from 255 to 0.
        bar.hideRunnable.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(0, bar.indicatorAlpha);
    }
}
