/*
 * Writes two photos, each red on the left, opens the collage editor on both and waits for the grid
 * cells to load. Save is refused just under the free-space limit and succeeds just above it. A
 * successful save starts the share screen with a timestamp-named JPEG of the grid's exact size. A
 * last check runs the save task directly on a bitmap JPEG cannot hold and expects a null path.
 */
package com.prisario.photoeditor.puzzle.editor;

import static com.prisario.photoeditor.puzzle.PuzzleScreens.find;
import static com.prisario.photoeditor.puzzle.PuzzleScreens.near;
import static com.prisario.photoeditor.puzzle.PuzzleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.puzzle.PuzzleScreens;
import com.prisario.photoeditor.puzzle.editor.template.TableLayout;
import com.prisario.photoeditor.puzzle.share.PuzzleShareActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * Saving a grid collage of two photos into the folder the gallery gave.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveCollageTest {
    private PuzzleScreens screens;

    @Before
    public void setUp() throws Exception {
        screens = new PuzzleScreens("DCIM/Camera/p0.jpg", Color.RED, "DCIM/Camera/p1.jpg", Color.RED);
    }

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void savesJpegAndOpensShareUnlessStorageIsShort() throws Exception {
        PuzzleActivity editor = screens.openEditor(2);
        TableLayout table = find(editor.findViewById(IdRes.puzzle_container), TableLayout.class);
        // Waits until both cells show decoded bitmaps before anything is saved.
        waitFor(() -> ((ImageView) table.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) table.getChildAt(1)).getDrawable() instanceof BitmapDrawable);
        File dir = PuzzleScreens.file(PuzzleScreens.SAVE_DIR);
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();

        // 50 MB or less free: refused
        ShadowStatFs.registerStats(storage, 20000, 12207, 12207);
        editor.findViewById(IdRes.puzzle_save).performClick();
        assertEquals("Not enough free storage to save", ShadowToast.getTextOfLatestToast());
        // The refused save writes nothing and starts no screen.
        assertTrue(!dir.exists() || dir.list().length == 0);
        assertNull(shadowOf(editor).getNextStartedActivity());

        // One block more than before: at Robolectric's 4096-byte blocks, 12207 free blocks are
        // 49,999,872 bytes and 12208 are 50,003,968, either side of 50,000,000.
        ShadowStatFs.registerStats(storage, 20000, 12208, 12208);
        editor.findViewById(IdRes.puzzle_save).performClick();
        // peek leaves the intent in place so the next line can take it.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(PuzzleShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("path"));
        assertEquals(dir, saved.getParentFile());
        assertTrue(saved.getName(), saved.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        // The saved image matches the grid's on-screen size pixel for pixel.
        assertEquals(table.getWidth(), bitmap.getWidth());
        assertEquals(table.getHeight(), bitmap.getHeight());
        // the first cell's photo, red on its left
        assertTrue(near(bitmap.getPixel(table.getChildAt(0).getLeft() + 2, bitmap.getHeight() / 2), Color.RED));
        assertEquals("Collage saved", ShadowToast.getTextOfLatestToast());

        // a JPEG holds at most 65535 pixels a side, so this compress fails as on a full storage:
        // nothing is reported saved
        String[] result = {"none"};
        // The save folder gets a trailing slash, as the gallery passes it.
        SaveBitmapTask task = new SaveBitmapTask(editor, Bitmap.createBitmap(70000, 1, Bitmap.Config.ARGB_8888),
                dir.getPath() + "/");
        // A one-slot array lets the callback hand back its result, and "none" tells not-called-yet
        // apart from a null path.
        task.setListener(new SaveCallback() {
            public void onStart() {
            }

            public void onComplete(String path) {
                result[0] = path;
            }
        });
        // Runs on the pool, not in the test thread, so waitFor has to poll for onComplete.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        waitFor(() -> !"none".equals(result[0]));
        // The failed compress reports null, with no file path.
        assertNull(result[0]);
    }
}
