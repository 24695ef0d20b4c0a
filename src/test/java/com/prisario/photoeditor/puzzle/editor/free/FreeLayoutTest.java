/*
 * Drives a three-photo collage through the free layout under Robolectric with native graphics. The
 * shared fixture opens the grid editor, a click switches to the free canvas, and every check reads
 * pixels from the bitmap the canvas would save. Each photo is one solid colour, so a sampled pixel
 * tells which photo, or which background, covers a point. The single test must run in order: move
 * the first photo, delete it through its corner icon, pick a background, then start a failing
 * download, because each step works on the canvas and selection the previous step left.
 */
package com.prisario.photoeditor.puzzle.editor.free;

import static com.prisario.photoeditor.puzzle.PuzzleScreens.find;
import static com.prisario.photoeditor.puzzle.PuzzleScreens.near;
import static com.prisario.photoeditor.puzzle.PuzzleScreens.row;
import static com.prisario.photoeditor.puzzle.PuzzleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.R;
import com.prisario.photoeditor.model.download.DownloadManager;
import com.prisario.photoeditor.model.download.DownloadProgressView;
import com.prisario.photoeditor.photoeditor.sticker.Sticker;
import com.prisario.photoeditor.puzzle.PuzzleScreens;
import com.prisario.photoeditor.puzzle.editor.PuzzleActivity;
import com.prisario.photoeditor.puzzle.select.SelectImage;
import com.prisario.photoeditor.view.sticker.StickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The free collage of three photos: opened from the grid editor, a photo moved and deleted, a
 * built-in background picked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeLayoutTest {
    /**
     * One solid colour per photo, indexed by the digit in the photo's file name: p1.jpg is painted
     * COLORS[1].
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    private PuzzleScreens screens;

    @Before
    public void setUp() throws Exception {
        // Arguments alternate path and colour. Being in @Before, the fixture is rebuilt for every
        // test and closed in tearDown.
        screens = new PuzzleScreens("DCIM/Camera/p0.jpg", COLORS[0], "DCIM/Camera/p1.jpg", COLORS[1],
                "DCIM/Camera/p2.jpg", COLORS[2]);
    }

    @After
    public void tearDown() {
        screens.close();
    }

    /**
     * The colour the canvas would save at (x, y), as fractions of its size.
     */
    private static int saved(StickerView canvas, float x, float y) {
        // Renders a whole bitmap on every call, and truncates the fractions to pixels: on a
        // 400-pixel-wide canvas, x = 0.2 reads column 80.
        return canvas.createBitmap().getPixel((int) (x * canvas.getWidth()), (int) (y * canvas.getHeight()));
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both "now", so calls form one gesture only through the
        // order of their actions. Recycling after dispatch hands the event back to the pool.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void moveDeleteAndBackground() throws Exception {
        PuzzleActivity editor = screens.openEditor(3);
        View root = editor.findViewById(IdRes.puzzle_container);
        String path = ((SelectImage) editor.getIntent().getParcelableArrayListExtra("images").get(0)).path;
        // The intent's order need not follow the file names, so the colour comes from the digit
        // before ".jpg": in ".../p2.jpg", charAt(length - 5) is '2', giving COLORS[2].
        int first = COLORS[path.charAt(path.length() - 5) - '0'];
        root.findViewById(R.id.template_select_image).performClick();
        StickerView canvas = find(root, StickerView.class);
        // free_3.xml puts the first photo at (0.25, 0.25); the default background is free_0
        waitFor(() -> canvas.getStickerCount() == 3 && near(saved(canvas, 0.2f, 0.25f), first)
                && near(saved(canvas, 0.8f, 0.8f), 0xFFF2ECE0));

        // drag the first photo to the free quarter at the bottom right
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // Five moves of 0.1 of width and height take the touch from (0.2, 0.25) to (0.7, 0.75), a
        // shift of half the canvas each way. That moves the photo's centre from (0.25, 0.25) to
        // (0.75, 0.75), which the asserts check to within one pixel.
        touch(canvas, MotionEvent.ACTION_DOWN, 0.2f * w, 0.25f * h);
        for (int i = 1; i <= 5; i++) {
            touch(canvas, MotionEvent.ACTION_MOVE, (0.2f + 0.1f * i) * w, (0.25f + 0.1f * i) * h);
        }
        touch(canvas, MotionEvent.ACTION_UP, 0.7f * w, 0.75f * h);
        // The drag selected the photo it grabbed, so the current sticker is the moved one.
        Sticker moved = canvas.getCurrentSticker();
        PointF center = new PointF();
        // Fills center with the sticker's centre in canvas coordinates; the two float arrays are
        // passed along with it.
        moved.mapCenterPoint(center, new float[2], new float[2]);
        assertEquals(0.75f * w, center.x, 1f);
        assertEquals(0.75f * h, center.y, 1f);
        assertTrue(near(saved(canvas, 0.7f, 0.75f), first));

        // its delete icon sits on its top-left corner; the picker's selection drops it too
        float[] corners = new float[8];
        float[] mapped = new float[8];
        // fillCorners gives the corners in the sticker's own space and mapPoints puts them through
        // its matrix. mapped[0] and mapped[1] are then the first corner on the canvas, which the
        // tap hits.
        moved.fillCorners(corners);
        moved.mapPoints(mapped, corners);
        touch(canvas, MotionEvent.ACTION_DOWN, mapped[0], mapped[1]);
        touch(canvas, MotionEvent.ACTION_UP, mapped[0], mapped[1]);
        // Both counts fall from 3 to 2, showing that the canvas and the first picker's selection
        // lose the same photo.
        assertEquals(2, canvas.getStickerCount());
        assertEquals(2, screens.picker.getSelectPanel().getImageList().size());

        // the second built-in background (cell 2: free_1)
        row((RecyclerView) root.findViewById(R.id.free_background_list), 2).performClick();
        waitFor(() -> near(saved(canvas, 0.8f, 0.8f), 0xFF2E3A4A));
        // The prefs store the chosen background as its icon's asset path.
        assertEquals("puzzle/free/icon/free_1.webp", editor.getPrefs().getFreeSkin());

        // a download (here refused) whose events reach the strip while it waits for a new layout
        RecyclerView list = (RecyclerView) root.findViewById(R.id.free_background_list);
        // baseUrl is static and so outlives the test. It is saved here and restored in finally,
        // even when an assertion fails.
        String baseUrl = DownloadManager.baseUrl;
        DownloadManager.baseUrl = "http://127.0.0.1:1/";
        try {
            // Row 3 starts a download from an address where nothing listens, so it fails.
            row(list, 3).performClick();
            // its start and end are queued by now, before the strip's rows have their positions back
            Thread.sleep(500);
            // Rebinding every row is what takes their positions away while the events are still
            // queued.
            list.getAdapter().notifyDataSetChanged();
            // Both the manager's state for row 3's address and the row's progress view must come
            // back to 0, showing the queued events reached the rebound row.
            waitFor(() -> DownloadManager.getState(((BackgroundAdapter) list.getAdapter()).urls[3]) == 0
                    && ((DownloadProgressView) row(list, 3).findViewById(R.id.download_progress)).getState() == 0);
        } finally {
            DownloadManager.baseUrl = baseUrl;
        }
    }
}
