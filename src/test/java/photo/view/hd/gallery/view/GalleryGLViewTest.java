/*
 * Drives GalleryGLView by hand with one Root layer and the ActionButton it owns, in the order the
 * view needs: attach the presenter, lay out, then send events. Layout gives the layer 400 by 800
 * and puts the button in its top-right 50 by 50 corner, where every tap at (380, 20) lands. That
 * lets the test compare what the button and the layer each receive. The touches list and the runs
 * counter show which of them took each gesture, onKeyDown results show key handling, and one
 * second of looper time shows frames going on until animate reports done.
 */
package photo.view.hd.gallery.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import photo.view.hd.gallery.actionmenu.ActionButton;
import photo.view.hd.gallery.actionmenu.PanelBase;

/** The GL gallery without GL: layers get the view's size, touches, keys and animation frames. */
@RunWith(RobolectricTestRunner.class)
public class GalleryGLViewTest {

    /** A full-view layer, as the presenter's, that takes every touch and key and animates 0.5 s. */
    static class Root extends PanelBase {
        /**
         * Masked action of every event the layer gets; each tap adds two, down and up.
         */
        final List<Integer> touches = new ArrayList<>();
        final ActionButton button = new ActionButton();
        int layouts;
        float animated;

        @Override
        public void attachView(GalleryGLView view, LayerLists state) {
            super.attachView(view, state);
            // Registered as a layout listener so the view's layout reaches layout() below, counted
            // in layouts.
            state.layoutListeners.add(this);
            button.attachView(view, state);
        }

        @Override
        public void layout() {
            layouts++;
            // At width 400 the button spans x 350 to 400 and y 0 to 50, which holds the tap point
            // (380, 20).
            button.setPosition(width - 50, 0);
            button.setSize(50, 50);
        }

        @Override
        public boolean onTouch(MotionEvent event) {
            touches.add(event.getActionMasked());
            // Returning true claims every event that reaches the layer.
            return true;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Only back is claimed, so the view's key result tells whether this layer got the key.
            return keyCode == KeyEvent.KEYCODE_BACK;
        }

        @Override
        public boolean animate(GalleryGLView view, float delta) {
            // Adds delta and clamps at 0.5, returning true while below it so frames continue:
            // deltas of 0.3 and 0.3 give 0.3 (true), then 0.5 (false).
            animated = Math.min(0.5f, animated + delta);
            return animated < 0.5f;
        }
    }

    static void tap(GalleryGLView view, float x, float y) {
        // Down at time 0 and up at 10 ms on the same point; the last argument of obtain is the
        // meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void layersAreLaidOutTouchedKeyedAndAnimated() {
        GalleryGLView view = new GalleryGLView(RuntimeEnvironment.getApplication(), null);
        Root root = new Root();
        view.attachPresenter(root);
        view.layout(0, 0, 400, 800);
        assertEquals(400, root.width, 0);
        assertEquals(800, root.height, 0);
        assertEquals(1, root.layouts);

        // A button without an action lets the tap through to the layer below.
        tap(view, 380, 20);
        // Both events reached the layer: a button without an action did not take them.
        assertEquals(2, root.touches.size());

        int[] runs = {0};
        root.button.setAction(() -> runs[0]++);
        tap(view, 380, 20);
        assertEquals(1, runs[0]);
        // Still 2: with an action set, the button took the down and up and ran the action once.
        assertEquals(2, root.touches.size());

        // The gesture stays with the layer that took its start, even when it ends on the button.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 380, 20, 0));
        assertEquals(1, runs[0]);
        // The down at (100, 100) went to the layer, so the up over the button went there too:
        // touches 4, runs still 1.
        assertEquals(4, root.touches.size());

        // An invisible layer gets no touch and no key.
        root.button.setVisible(false);
        tap(view, 380, 20);
        // A hidden button passes the tap to the layer: touches 6.
        assertEquals(6, root.touches.size());
        assertTrue(view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        root.setVisible(false);
        // Once the layer itself is hidden, the view no longer reports back as handled.
        assertFalse(view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // Frames go on while a layer animates.
        view.requestRender();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Clamped at 0.5 although a whole second of frames passed.
        assertEquals(0.5f, root.animated, 0);
        view.destroy();
    }
}
