/*
 * Lays a CropImageView out at exactly the 200 by 100 size of its test bitmap, so view and image
 * pixels coincide, and reads each crop through the callback set in setUp. Native graphics mode
 * makes the crops real bitmaps, so the tests can check their sizes and the colour of their first
 * pixel.
 */
package com.prisario.photoeditor.crop;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The crop view's rules: fixed ratios and corner drags (rotate, flip and 1:1 go through CropToolTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageViewTest {
    private CropImageView view;
    private Bitmap image;
    private Bitmap result;

    @Before
    public void setUp() {
        // 200 x 100, white with one red pixel at the top-left corner.
        image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        image.setPixel(0, 0, Color.RED);
        view = new CropImageView(RuntimeEnvironment.getApplication(), null);
        // The callback keeps only the latest bitmap, and crop() returns it right after cropImage,
        // so the callback must run inside cropImage for crop() to see the new result.
        view.setCropCallback(cropResult -> result = cropResult.getBitmap());
        view.setBitmap(image);
        view.layout(0, 0, 200, 100);
    }

    private Bitmap crop() {
        view.cropImage();
        return result;
    }

    @Test
    public void fixedRatioCropsTheLargestCentredFrame() {
        view.setFixedAspectRatio(true);
        view.setAspectRatio(16, 9);
        // At 16:9 the height of 100 limits the frame, and 100 * 16 / 9 = 177.8 comes back as 178;
        // with the ratio turned off, the full 200 width is cropped.
        assertEquals(178, crop().getWidth());
        assertEquals(100, result.getHeight());
        view.setFixedAspectRatio(false);
        assertEquals(200, crop().getWidth());
    }

    @Test
    public void cornerDragKeepsTheFixedRatio() {
        view.setFixedAspectRatio(true);
        view.setAspectRatio(1, 1);
        // Frame 50..150 x 0..100: drag its bottom-right corner towards the top-left.
        long t = SystemClock.uptimeMillis();
        // The touch starts one pixel inside the frame's bottom-right corner. Moving to 120,60
        // would make a free frame 70 by 60, but the 1:1 ratio keeps it at 60 by 60, and its
        // top-left stays at 50,0, away from the red pixel at 0,0.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 149, 99, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 120, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 120, 60, 0));
        assertEquals(60, crop().getWidth());
        assertEquals(60, result.getHeight());
        assertEquals(Color.WHITE, result.getPixel(0, 0));
    }
}
