/*
 * Exercises the grid collage editor under Robolectric with native graphics. The fixture is given
 * four solid-colour photos and the editor opens three of them. Cells are told apart by pixels: the
 * two-argument shows helper expects a cell's photo colour on its left and white on its right, so a
 * flip or a turn shows up as those colours moving. The main test chains a layout choice, a cell
 * swap, spacing, the popup's flip and turn, and a replace, each step working on the table the last
 * one left. Two more tests share a helper checking that a cell's zoom comes back after a visit to
 * the free layout, until the picker's selection changes.
 */
package com.prisario.photoeditor.puzzle.editor.template;

import static com.prisario.photoeditor.puzzle.PuzzleScreens.find;
import static com.prisario.photoeditor.puzzle.PuzzleScreens.near;
import static com.prisario.photoeditor.puzzle.PuzzleScreens.pixel;
import static com.prisario.photoeditor.puzzle.PuzzleScreens.row;
import static com.prisario.photoeditor.puzzle.PuzzleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.R;
import com.prisario.photoeditor.filter.base.GPUFilter;
import com.prisario.photoeditor.filter.factory.FilterFactory;
import com.prisario.photoeditor.puzzle.PuzzleHelper;
import com.prisario.photoeditor.puzzle.PuzzleScreens;
import com.prisario.photoeditor.puzzle.editor.PuzzleActivity;
import com.prisario.photoeditor.puzzle.select.PuzzleSelectActivity;
import com.prisario.photoeditor.puzzle.select.SelectImage;
import com.prisario.photoeditor.view.photoview.PhotoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The grid collage of three photos: layouts, swapping cells, spacing, and a cell's popup.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateEditorTest {
    /**
     * Four colours for three opened photos: the fourth photo stays out of the selection, and the
     * replace step picks it.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    private PuzzleScreens screens;

    @Before
    public void setUp() throws Exception {
        screens = new PuzzleScreens("DCIM/Camera/p0.jpg", COLORS[0], "DCIM/Camera/p1.jpg", COLORS[1],
                "DCIM/Camera/p2.jpg", COLORS[2], "DCIM/Camera/p3.jpg", COLORS[3]);
    }

    @After
    public void tearDown() {
        screens.close();
    }

    private static int color(String path) {
        // The digit before ".jpg" selects the colour: "p3.jpg" gives COLORS[3], yellow.
        return COLORS[path.charAt(path.length() - 5) - '0'];
    }

    /**
     * The photo's colour on the cell's left, white on its right.
     */
    private static boolean shows(View cell, String path) {
        // Samples (0.1, 0.5) for the photo's colour, and its mirror (0.9, 0.5) for white.
        return shows(cell, color(path), Color.WHITE, 0.1f, 0.5f);
    }

    /**
     * The cell's image has colour a at (x, y) and b at the mirrored point.
     */
    private static boolean shows(View cell, int a, int b, float x, float y) {
        ImageView view = (ImageView) cell;
        // The BitmapDrawable check comes first and short-circuits, so pixels are read only once
        // the cell shows a bitmap.
        return view.getDrawable() instanceof BitmapDrawable && near(pixel(view, x, y), a)
                && near(pixel(view, 1 - x, 1 - y), b);
    }

    private static void touch(View table, int action, View cell) {
        // getLeft and the other edges are relative to the table, so this touches the cell's centre
        // in the table's own coordinates.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                (cell.getLeft() + cell.getRight()) / 2f, (cell.getTop() + cell.getBottom()) / 2f, 0);
        table.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void layoutSwapSpacingAndCellPopup() throws Exception {
        PuzzleActivity editor = screens.openEditor(3);
        List<String> paths = new ArrayList<>();
        for (Object image : editor.getIntent().getParcelableArrayListExtra("images")) {
            paths.add(((SelectImage) image).path);
        }
        View root = editor.findViewById(IdRes.puzzle_container);

        // the third layout for three photos: one wide cell over two
        row((RecyclerView) root.findViewById(R.id.template_recycler), 2).performClick();
        TableLayout table = find(root, TableLayout.class);
        waitFor(() -> shows(table.getChildAt(0), paths.get(0)) && shows(table.getChildAt(1), paths.get(1))
                && shows(table.getChildAt(2), paths.get(2)));
        // The prefs keep the chosen template index for each photo count, here 2 for three photos.
        assertEquals(2, editor.getPrefs().getTemplateIndex(3));
        // The wide top cell must be more than one and a half times as wide as a lower one: 600
        // against 290 passes, because 600 > 435.
        assertTrue(table.getChildAt(0).getWidth() > table.getChildAt(1).getWidth() * 3 / 2);

        // dragging the wide cell onto the next one swaps their photos
        touch(table, MotionEvent.ACTION_DOWN, table.getChildAt(0));
        touch(table, MotionEvent.ACTION_MOVE, table.getChildAt(1));
        touch(table, MotionEvent.ACTION_UP, table.getChildAt(1));
        waitFor(() -> shows(table.getChildAt(0), paths.get(1)) && shows(table.getChildAt(1), paths.get(0)));

        // spacing 4 dp -> 9 dp
        root.findViewById(R.id.template_spacing_button).performClick();
        // Runs the posted work, so the new stroke has reached both prefs and layout before they
        // are read.
        PuzzleScreens.idle();
        assertEquals(9, editor.getPrefs().getStroke());
        // Child 1 is the lower-left cell, so its left edge sits one spacing in from the table's
        // edge. At density 1.5 that is (int) (9 × 1.5) = 13 px.
        assertEquals((int) (9 * editor.getResources().getDisplayMetrics().density), table.getChildAt(1).getLeft());

        // a tap on the last cell opens its popup; flip, then turn it
        View cell = table.getChildAt(2);
        touch(table, MotionEvent.ACTION_DOWN, cell);
        touch(table, MotionEvent.ACTION_UP, cell);
        // Robolectric records shown popups on the application's shadow, which is where the popup
        // is looked up.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // its filter list: the photo itself first; the other thumbnails are drawn with OpenGL
        RecyclerView filters = (RecyclerView) popup.findViewById(IdRes.slot_filter_list);
        // One row for each filter the factory builds.
        assertEquals(FilterFactory.createFilters(editor, new GPUFilter()).size(), filters.getAdapter().getItemCount());
        // Row 0 is the photo unfiltered, so its thumbnail keeps the photo's colour on the left.
        assertTrue(near(pixel((ImageView) row(filters, 0).findViewById(IdRes.filter_thumb), 0.1f, 0.5f), color(paths.get(2))));
        popup.findViewById(IdRes.slot_flip_horizontal).performClick();
        // After a horizontal flip, the left point is white and the mirrored point carries the
        // colour.
        waitFor(() -> shows(cell, Color.WHITE, color(paths.get(2)), 0.1f, 0.5f));
        popup.findViewById(IdRes.slot_rotate).performClick();
        // Turning the flipped image moves the colour to the bottom, so (0.5, 0.1) is white and
        // (0.5, 0.9) is coloured. It also swaps the drawable's sides, leaving it taller than wide.
        waitFor(() -> shows(cell, Color.WHITE, color(paths.get(2)), 0.5f, 0.1f)
                && ((ImageView) cell).getDrawable().getIntrinsicHeight() > ((ImageView) cell).getDrawable().getIntrinsicWidth());

        // replace: the picker returns the photo left out (last in its grid), shown as it is, and
        // the first picker's selection follows
        popup.findViewById(IdRes.slot_replace).performClick();
        // Replace starts the picker for a result. The test captures that intent and launches the
        // picker itself through the fixture.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        PuzzleSelectActivity picker = screens.start(PuzzleSelectActivity.class, pick.intent);
        RecyclerView grid = (RecyclerView) picker.findViewById(IdRes.image_list);
        // The picker's grid lists all four photos, the selected three and the one left out.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        row(grid, 3).performClick();
        String other = shadowOf(picker).getResultIntent().getData().getPath();
        assertTrue(!paths.contains(other));
        // Hands the picker's result intent back to the editor, as the platform would when the
        // picker finishes.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The new photo is shown without the earlier flip and turn: colour on the left, and wider
        // than tall.
        waitFor(() -> shows(cell, other) && ((ImageView) cell).getDrawable().getIntrinsicHeight()
                < ((ImageView) cell).getDrawable().getIntrinsicWidth());
        // Slot 2 of the first picker's selection now holds the replacement, keeping the editor and
        // the picker in step.
        assertEquals(other, screens.picker.getSelectPanel().getImageList().getPath(2));
    }

    /**
     * Zooms the first cell with a double tap, visits the free layout and comes back: the first
     * cell of the table shown again has that zoom.
     */
    private static void zoomOutlivesAVisitToTheFreeLayout(View root) throws Exception {
        TableLayout table = find(root, TableLayout.class);
        waitFor(() -> table.getChildAt(0).getWidth() > 0
                && ((ImageView) table.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        View cell = table.getChildAt(0);
        // Two taps, each action followed by 50 ms of looper time, so the cell's double-tap zoom
        // fires.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_UP}) {
            touch(table, action, cell);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The first cell's zoom after the double tap; a non-identity matrix shows the zoom took
        // effect.
        Matrix zoom = ((PhotoView) cell).getAttacher().getMatrix();
        assertTrue(!zoom.isIdentity());

        // Opening the free layout and closing it again builds a fresh table.
        root.findViewById(R.id.template_select_image).performClick();
        root.findViewById(R.id.free_close).performClick();
        TableLayout again = find(root, TableLayout.class);
        // again != table proves a new table was built, so the later match shows a restored zoom
        // and not the same view kept alive.
        waitFor(() -> again != table && ((ImageView) again.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        assertEquals(zoom, ((PhotoView) again.getChildAt(0)).getAttacher().getMatrix());
    }

    @Test
    public void zoomOutlivesAVisitToTheFreeLayoutUntilTheSelectionChanges() throws Exception {
        PuzzleActivity editor = screens.openEditor(2);
        zoomOutlivesAVisitToTheFreeLayout(editor.findViewById(IdRes.puzzle_container));

        // a change of selection in the picker drops the saved layouts
        row((RecyclerView) screens.picker.findViewById(IdRes.image_list), 0).performClick();
        // Saved state is kept under TemplatePager's simple name, and the picker's click clears it.
        assertNull(PuzzleHelper.getState(TemplatePager.class.getSimpleName()));
    }

    @Test
    public void zoomOfOnePhotoInTwoCellsOutlivesAVisitToTheFreeLayout() throws Exception {
        PuzzleActivity editor = screens.openEditor(1);
        View root = editor.findViewById(IdRes.puzzle_container);
        // the second layout for one photo: two cells, the second showing a copy of the first
        row((RecyclerView) root.findViewById(R.id.template_recycler), 1).performClick();
        // Two cells for one photo; the helper then zooms the first of them.
        assertEquals(2, find(root, TableLayout.class).getChildCount());
        zoomOutlivesAVisitToTheFreeLayout(root);
    }
}
