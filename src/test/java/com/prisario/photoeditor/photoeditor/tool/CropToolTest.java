/*
 * Opens the editor on the test photo, uses the crop tool's rotate, 1:1 and vertical flip buttons,
 * then saves. It checks that the tool closed and that the combined result became the editor's
 * current image.
 */
package com.prisario.photoeditor.photoeditor.tool;

import static com.prisario.photoeditor.photoeditor.EditorRig.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.photoeditor.EditHistory;
import com.prisario.photoeditor.photoeditor.EditorRig;
import com.prisario.photoeditor.photoeditor.PhotoEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The crop tool as the editor opens it: its result becomes the editor's image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropToolTest {

    @Test
    public void rotateSquareAndFlipComeBackToTheEditor() throws Exception {
        EditorRig.device();
        PhotoEditorActivity editor = EditorRig.open(EditorRig.image("photo.jpg"), null);
        View crop = EditorRig.tool(editor, IdRes.menu_cut).getView();
        // 200x100, red left of blue: turned clockwise red is on top, 100x200
        crop.findViewById(IdRes.crop_rotate).performClick();
        // The 1:1 square of the 100x200 turned image keeps part of each colour, red above blue.
        // The flip then puts blue on top, which is what the pixels at y=20 and y=80 test.
        crop.findViewById(IdRes.crop_1_1).performClick();
        crop.findViewById(IdRes.crop_flip_vertical).performClick();
        crop.findViewById(IdRes.save).performClick();
        EditorRig.idle();

        assertEquals(0, editor.getSupportFragmentManager().getBackStackEntryCount());
        // 2 is also the count after one confirmed GPU tool, so the rotation, square and flip were
        // saved as a single history step.
        assertEquals(2, EditHistory.getInstance().getUndoCount());
        Bitmap out = EditorRig.current();
        assertEquals(100, out.getWidth());
        assertEquals(100, out.getHeight());
        assertTrue(near(Color.BLUE, out.getPixel(50, 20)));
        assertTrue(near(Color.RED, out.getPixel(50, 80)));
    }
}
