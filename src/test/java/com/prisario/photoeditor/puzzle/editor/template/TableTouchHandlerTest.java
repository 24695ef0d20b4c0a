/*
 * Builds a one-row, two-column table directly, with no activity, puts a PhotoView showing a 100 x
 * 200 bitmap in each column, lays it out at 200 x 200 and sends a double tap at (125, 100). The
 * second cell must get the tap shifted by its left edge, to (25, 100), and zoom about that point.
 */
package com.prisario.photoeditor.puzzle.editor.template;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.prisario.photoeditor.view.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The table hands a cell its touches in the cell's own coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public class TableTouchHandlerTest {

    @Test
    public void doubleTapOnTheSecondCellZoomsAboutTheTappedPoint() {
        TableLayout table = new TableLayout(RuntimeEnvironment.getApplication());
        table.setGridSize(1, 2);
        table.setAspectRatio(2f);
        PhotoView[] cells = new PhotoView[2];
        for (int i = 0; i < 2; i++) {
            cells[i] = new PhotoView(RuntimeEnvironment.getApplication());
            cells[i].setImageBitmap(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
            TableLayout.LayoutParams params = new TableLayout.LayoutParams();
            params.column = i;
            table.addView(cells[i], params);
        }
        // two 100 x 200 cells side by side, the second from x = 100
        table.layout(0, 0, 200, 200);
        // Down, up, down, up at 0, 10, 100 and 110 ms after the down time of 1000, close enough
        // together to count as a double tap.
        float[] times = {0, 10, 100, 110};
        for (int i = 0; i < 4; i++) {
            MotionEvent event = MotionEvent.obtain(1000, 1000 + (long) times[i], i % 2 == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_UP, 125, 100, 0);
            table.dispatchTouchEvent(event);
            event.recycle();
        }
        // the image point under (125, 100), (25, 100) in the cell, stays under it
        float[] point = {25, 100};
        cells[1].getImageMatrix().mapPoints(point);
        // A zoom about (25, 100) keeps that point fixed. The origin's move to (-25, -100) pins the
        // scale at 2, since 25 - 2 × 25 = -25 and 100 - 2 × 100 = -100.
        assertArrayEquals(new float[] {25, 100}, point, 0.01f);
        float[] corner = {0, 0};
        cells[1].getImageMatrix().mapPoints(corner);
        assertArrayEquals(new float[] {-25, -100}, corner, 0.01f);
    }
}
