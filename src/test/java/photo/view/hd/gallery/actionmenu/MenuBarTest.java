/*
 * Builds a 400 by 800 GL view, attaches a two-entry menu bar along its bottom 100 pixels and
 * drives it with synthetic down and up pairs. Every listener and option action appends its name to
 * one shared string, so each assertion checks both which runnables ran and in what order. The
 * second entry fills in its options from inside its own listener, so its popup only has rows once
 * that listener has run.
 */
package photo.view.hd.gallery.actionmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photo.view.hd.gallery.action.menu.ActionMenuItem;
import photo.view.hd.gallery.view.GalleryGLView;

/**
 * Taps on GL menu entries run their listeners and open, run and close their option popups (the
 * overflow strip's, below it: GalleryActionPanelTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuBarTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Never cleared between taps, so each check compares the whole run history so far.
     */
    private final StringBuilder runs = new StringBuilder();
    private GalleryGLView view;

    @Before
    public void setUp() {
        view = new GalleryGLView(context, null);
        // Gives the view real bounds so tap coordinates land inside it; the bar then covers y 700
        // to 800 of this area.
        view.layout(0, 0, 400, 800);
    }

    private Runnable run(String name) {
        return () -> runs.append(name);
    }

    /**
     * A down at time 0 and an up at time 10 at the same point, with no move between them, both
     * sent through the view's normal dispatch.
     */
    private void tap(float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void entryRunsItsListenerAndShowsItsOptions() {
        MenuBar bar = new MenuBar(context);
        MenuEntry[] entries = new MenuEntry[2];
        entries[0] = new MenuEntryBuilder("share").setListener(run("share")).build();
        // The lambda reads entries[1] when it runs, not when it is built, so the slot must be
        // filled before the first tap.
        entries[1] = new MenuEntryBuilder("more").setListener(() -> {
            runs.append("more");
            entries[1].options = new ActionMenuItem[]{
                    new ActionMenuItem("copy", null, run("copy")), new ActionMenuItem("move", null, run("move"))};
        }).build();
        bar.setMenuItems(entries);
        bar.setPosition(0, 700);
        bar.setSize(400, 100);
        view.attachPresenter(bar);

        // An entry without options opens nothing; a tap beside the bar is not the bar's.
        tap(100, 750);
        assertEquals("share", runs.toString());
        assertFalse(bar.isPopupShown());
        tap(100, 300);
        assertEquals("share", runs.toString());

        // The popup opens above the bar, right-aligned with its entry, one 48dp row per option.
        tap(300, 750);
        assertEquals("sharemore", runs.toString());
        assertTrue(bar.isPopupShown());
        float row = PanelBase.dp(48);
        // The two-row popup spans from 700 - 2 * row up to 700, and the offset 1.5 * row lands mid
        // second row; with row 96, say, that is 508 + 144 = 652, inside the row from 604 to 700,
        // so "move" runs.
        tap(300, 700 - 2 * row + row * 1.5f);
        assertEquals("sharemoremove", runs.toString());
        assertFalse(bar.isPopupShown());

        // A tap outside the open popup only closes it; the back key closes it too.
        tap(300, 750);
        tap(100, 300);
        assertFalse(bar.isPopupShown());
        assertEquals("sharemoremovemore", runs.toString());
        tap(300, 750);
        // The true return shows the bar reports the back key as handled while its popup is open.
        assertTrue(bar.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertFalse(bar.isPopupShown());
    }
}
