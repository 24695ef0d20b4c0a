/*
 * Checks how PhotoView's image matrix places, zooms and pans a 200 x 100 bitmap in a 100 x 100
 * layout. Every result is read by mapping image points through getImageMatrix. The touch helper
 * replays groups of four floats as MotionEvents into onTouchEvent, so each gesture goes through
 * the view's own handling. The double-tap test is one sequence whose steps depend on each other:
 * the drag, the restored matrix and the second double tap each start from the state the step
 * before left.
 */
package com.prisario.photoeditor.view.photoview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * How a 200 x 100 image sits in a 100 x 100 PhotoView: placed by the scale type, zoomed by a double
 * tap about the tapped point, panned no further than its edges.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {
    private PhotoView view;

    @Before
    public void setUp() {
        view = new PhotoView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // The bitmap is set first and layout comes last, so the view has both the image and its
        // 100 x 100 size when its matrix is worked out.
        view.layout(0, 0, 100, 100);
    }

    /**
     * Where the image points land on the view.
     */
    private float[] shown(float... imagePoints) {
        // mapPoints overwrites the array it is given, so mapping a copy keeps the caller's values
        // unchanged.
        float[] points = imagePoints.clone();
        view.getImageMatrix().mapPoints(points);
        return points;
    }

    /**
     * A touch sequence: action, x, y, milliseconds after the first.
     */
    private void touch(float... steps) {
        for (int i = 0; i < steps.length; i += 4) {
            // Every event shares the down time 1000 and happens steps[i + 3] ms after it. The
            // action float is cast back to an int. A step count that is not a multiple of four
            // runs past the end of the array.
            MotionEvent event = MotionEvent.obtain(1000, 1000 + (long) steps[i + 3], (int) steps[i], steps[i + 1], steps[i + 2], 0);
            view.onTouchEvent(event);
            // Each event goes back to the pool once the view has handled it.
            event.recycle();
        }
    }

    @Test
    public void scaleTypePlacesTheImage() {
        // The image is fitted by default. Scale min(100/200, 100/100) = 0.5 gives 100 x 50,
        // centred with (100 - 50) / 2 = 25 above and below.
        assertArrayEquals(new float[] {0, 25, 100, 75}, shown(0, 0, 200, 100), 0.01f);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Crop takes max(0.5, 1) = 1, so the 200-wide image hangs (100 - 200) / 2 = -50 past each
        // side.
        assertArrayEquals(new float[] {-50, 0, 150, 100}, shown(0, 0, 200, 100), 0.01f);
        assertEquals(ImageView.ScaleType.MATRIX, view.getScaleType());
    }

    @Test
    public void doubleTapZoomsAboutThePointAndPanStopsAtTheEdges() {
        touch(MotionEvent.ACTION_DOWN, 25, 50, 0, MotionEvent.ACTION_UP, 25, 50, 10,
                MotionEvent.ACTION_DOWN, 25, 50, 100, MotionEvent.ACTION_UP, 25, 50, 110);
        // the image point under the finger (50, 50) stays there, twice as large
        assertArrayEquals(new float[] {25, 50, -25, 0}, shown(50, 50, 0, 0), 0.01f);
        // Saved after the zoom and before the drag, so setMatrix below can bring back the zoomed
        // placement.
        Matrix zoom = view.getAttacher().getMatrix();

        // dragging right by 80 stops where the image's left edge meets the view's
        touch(MotionEvent.ACTION_DOWN, 20, 50, 500, MotionEvent.ACTION_MOVE, 60, 50, 520,
                MotionEvent.ACTION_MOVE, 100, 50, 540, MotionEvent.ACTION_UP, 100, 50, 560);
        // From the zoomed left edge at -25, 80 more would put it at 55; it is held at 0.
        assertArrayEquals(new float[] {0, 0}, shown(0, 0), 0.01f);

        // a saved zoom comes back; null keeps the current one
        view.getAttacher().setMatrix(zoom);
        assertArrayEquals(new float[] {-25, 0}, shown(0, 0), 0.01f);
        view.getAttacher().setMatrix(null);
        assertArrayEquals(new float[] {-25, 0}, shown(0, 0), 0.01f);

        // a second double tap goes back to the fitted image
        touch(MotionEvent.ACTION_DOWN, 50, 50, 1000, MotionEvent.ACTION_UP, 50, 50, 1010,
                MotionEvent.ACTION_DOWN, 50, 50, 1100, MotionEvent.ACTION_UP, 50, 50, 1110);
        // Image point (0, 0) is back at (0, 25), the fitted placement scaleTypePlacesTheImage
        // checks.
        assertArrayEquals(new float[] {0, 25}, shown(0, 0), 0.01f);
    }
}
