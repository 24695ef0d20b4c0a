/*
 * Opens each drawing tool from the editor's menu on the red-and-blue photo, drags strokes at image
 * coordinates, confirms, and compares the editor's new image with the one taken before the tool
 * opened. stroke() turns image coordinates into view touches, and changed() compares a single
 * pixel with colour tolerance, so each assertion checks whether one point was altered. The tests
 * rely on the tool's view showing the image scaled by getScale() and centred.
 */
package com.prisario.photoeditor.photoeditor.tool;

import static com.prisario.photoeditor.photoeditor.EditorRig.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.Ids;
import com.prisario.photoeditor.photoeditor.EditorRig;
import com.prisario.photoeditor.photoeditor.PhotoEditorActivity;
import com.prisario.photoeditor.photoeditor.view.paint.DrawView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The brush and doodle tools as the editor opens them: strokes change the image under them and
 * nowhere else, and confirming hands the result to the editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushAndDoodleTest {
    private PhotoEditorActivity editor;
    private Bitmap before;

    @Before
    public void setUp() throws Exception {
        EditorRig.device();
        editor = EditorRig.open(EditorRig.image("photo.jpg"), null);
        before = EditorRig.current();
    }

    /** Drags over the view between two points of the 200x100 image. */
    private static void stroke(DrawView view, float x0, float y0, float x1, float y1) {
        // Converts image points to view points. The image appears 200·s by 100·s and centred, so
        // with a 400-px-wide view and s of 1.5 the left offset is 50 and image x 100 lands on view
        // x 200.
        float s = view.getScale();
        float left = (view.getWidth() - 200 * s) / 2;
        float top = (view.getHeight() - 100 * s) / 2;
        EditorRig.drag(view, left + x0 * s, top + y0 * s, left + x1 * s, top + y1 * s);
    }

    private boolean changed(Bitmap after, int x, int y) {
        return !near(before.getPixel(x, y), after.getPixel(x, y));
    }

    @Test
    public void mosaicAndPatternChangeOnlyTheirStrokes() {
        BrushFragment brush = (BrushFragment) EditorRig.tool(editor, IdRes.menu_brush);
        // mosaic first; brushes are 10 image pixels wide
        stroke(brush.paintView, 0, 25, 199, 25);
        brush.getView().findViewById(Ids.brush_pattern_1).performClick();
        stroke(brush.paintView, 0, 75, 199, 75);
        // Confirm closes the tool, leaving the back stack empty, and hands the painted image to
        // the editor's history.
        brush.getView().findViewById(Ids.confirm).performClick();
        EditorRig.idle();

        assertEquals(0, editor.getSupportFragmentManager().getBackStackEntryCount());
        Bitmap after = EditorRig.current();
        int mosaic = 0;
        int pattern = 0;
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                if (changed(after, x, y)) {
                    // Half of the 10-pixel brush is 5 rows, so allowing 8 rows from each stroke's
                    // centre leaves a margin of 3.
                    assertTrue(x + "," + y, Math.abs(y - 25) <= 8 || Math.abs(y - 75) <= 8);
                    if (y < 50) {
                        mosaic++;
                    } else {
                        pattern++;
                    }
                }
            }
        }
        // the mosaic's blocks carry red over the edge to blue; the pattern covers its stroke
        assertTrue(mosaic > 0);
        // Row 75's stroke covers about 200 by 10, roughly 2000 pixels, so more than 1000 changed
        // pixels means the pattern fills most of it.
        assertTrue(pattern > 1000);
    }

    @Test
    @Config(qualifiers = "w720dp")
    public void aNarrowImageOpensAndTheSizeMovesByKey() {
        // 20 px wide is less than a thirtieth of the 720 px screen
        editor.setBitmap(Bitmap.createBitmap(20, 100, Bitmap.Config.ARGB_8888));
        EditorRig.idle();
        BrushFragment brush = (BrushFragment) EditorRig.tool(editor, IdRes.menu_brush);
        // The size before the key press; DPAD_RIGHT must raise it, so the bar takes key input and
        // did not start at its maximum.
        int size = brush.seekBar.getProgress();
        brush.seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(brush.seekBar.getProgress() > size);
    }

    @Test
    public void doodlePenRectangleEraserUndoAndRedo() {
        DoodleFragment doodle = (DoodleFragment) EditorRig.tool(editor, IdRes.menu_doodle);
        doodle.getView().findViewById(IdRes.doodle_rect).performClick();
        // The rectangle runs from (20,20) to (80,80). Its top edge passes (50,20), while its
        // centre (50,50) must stay unchanged, so it is drawn as an outline.
        stroke(doodle.drawView, 20, 20, 80, 80);
        doodle.getView().findViewById(IdRes.doodle_brush).performClick();
        stroke(doodle.drawView, 120, 50, 180, 50);
        doodle.getView().findViewById(IdRes.doodle_eraser).performClick();
        // The eraser covers x 150 to 195 of the pen line at row 50, so (130,50) keeps the pen mark
        // and (170,50) must match the photo again.
        stroke(doodle.drawView, 150, 50, 195, 50);
        doodle.getView().findViewById(IdRes.doodle_brush).performClick();
        // This last pen stroke, along row 90, is the one undone, so (50,90) must end unchanged.
        stroke(doodle.drawView, 20, 90, 80, 90);
        // undo, redo, undo: a redo that lost the stroke would have the last undo take the eraser's
        doodle.getView().findViewById(IdRes.doodle_undo).performClick();
        doodle.getView().findViewById(IdRes.doodle_redo).performClick();
        doodle.getView().findViewById(IdRes.doodle_undo).performClick();
        // Save closes the doodle tool and passes its drawing to the editor.
        doodle.getView().findViewById(IdRes.save).performClick();
        EditorRig.idle();

        Bitmap after = EditorRig.current();
        assertTrue(changed(after, 50, 20));
        assertFalse(changed(after, 50, 50));
        assertTrue(changed(after, 130, 50));
        assertFalse(changed(after, 170, 50));
        assertFalse(changed(after, 50, 90));
        // (150,20) lies away from every stroke and must be untouched.
        assertFalse(changed(after, 150, 20));
    }
}
