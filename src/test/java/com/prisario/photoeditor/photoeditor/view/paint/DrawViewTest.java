package com.prisario.photoeditor.photoeditor.view.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.prisario.photoeditor.photoeditor.view.paint.brush.BrushScale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The drawing view's rules: a stroke changes the pixels under it and nowhere else, in bitmap
 * coordinates of a scaled view; the eraser gives the original back; undo and redo replay strokes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Bitmap image;
    private Bitmap result;
    private DrawView view;
    private int undoCount, redoCount;

    @Before
    public void setUp() {
        image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                image.setPixel(x, y, Color.rgb(x * 37 % 256, y * 53 % 256, (x + y) * 11 % 256));
            }
        }
        view = new DrawView(context, image, new CanvasCallback() {
            @Override
            public void onResultBitmap(Bitmap bitmap) {
                result = bitmap;
            }

            @Override
            public void onSeekScale(BrushScale brushScale) {
                // 10 bitmap pixels wide, whatever the view's scale.
                brushScale.setStrokeWidth(10 * brushScale.getScale());
            }
        });
        view.setBrushPainter(new BrushPainter(context, new DrawController(view)));
        view.setUndoRedoListener((undo, redo) -> {
            undoCount = undo;
            redoCount = redo;
        });
        // Twice the bitmap's size: view pixels are half bitmap pixels.
        view.layout(0, 0, 200, 200);
    }

    /** Drags a finger in bitmap coordinates. */
    private void stroke(float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0 * 2, y0 * 2, 0));
        for (int i = 1; i <= 10; i++) {
            float x = x0 + (x1 - x0) * i / 10, y = y0 + (y1 - y0) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x * 2, y * 2, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1 * 2, y1 * 2, 0));
    }

    private Bitmap saved() {
        view.save();
        return result;
    }

    @Test
    public void mosaicStrokeChangesPixelsUnderItOnly() {
        // Built as the brush tool builds its mosaic: shrunk by 5, drawn 5 times larger.
        Matrix matrix = new Matrix();
        matrix.setScale(0.2f, 0.2f);
        Bitmap small = Bitmap.createBitmap(image, 0, 0, 100, 100, matrix, false);
        matrix.setScale(5, 5);
        view.setBrushBitmap(new BrushBitmap(small, matrix));
        stroke(20, 50, 80, 50);

        Bitmap out = saved();
        int changedUnder = 0;
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                boolean changed = out.getPixel(x, y) != image.getPixel(x, y);
                boolean under = x >= 14 && x <= 86 && Math.abs(y - 50) <= 6;
                assertTrue("pixel " + x + "," + y + " changed outside the stroke", under || !changed);
                if (changed) {
                    changedUnder++;
                }
            }
        }
        assertTrue(changedUnder > 300);
        // Inside the stroke each pixel takes its 5x5 block's colour from the shrunk copy.
        assertEquals(small.getPixel(10, 10), out.getPixel(53, 52));
    }

    @Test
    public void eraserRestoresTheOriginalAndUndoRedoReplay() {
        view.setBrushBitmap(new BrushBitmap(Color.RED));
        view.setBrushMode(BrushMode.HOLLOW_ROUND_RECT);
        stroke(20, 20, 80, 80);
        Bitmap out = saved();
        assertEquals(Color.RED, out.getPixel(50, 20));
        assertEquals(Color.RED, out.getPixel(80, 50));
        assertEquals(image.getPixel(50, 50), out.getPixel(50, 50));
        assertEquals(image.getPixel(50, 10), out.getPixel(50, 10));

        view.setShapeType(ShapeType.ERASER);
        view.setBrushMode(BrushMode.HAND_WRITE);
        view.setStrokeWidth(30 * view.getScale());
        stroke(10, 20, 90, 20);
        assertEquals(image.getPixel(50, 20), saved().getPixel(50, 20));
        assertEquals(Color.RED, saved().getPixel(80, 50));
        assertEquals(2, undoCount);

        view.undo();
        assertEquals(Color.RED, saved().getPixel(50, 20));
        assertEquals(1, undoCount);
        assertEquals(1, redoCount);
        view.undo();
        assertTrue(saved().sameAs(image));
        view.redo();
        view.redo();
        assertEquals(image.getPixel(50, 20), saved().getPixel(50, 20));
        assertEquals(Color.RED, saved().getPixel(80, 50));
        assertEquals(0, redoCount);
    }
}
