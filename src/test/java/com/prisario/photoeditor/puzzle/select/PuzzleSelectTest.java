/*
 * Opens the collage picker through the fixture over ten solid-colour photos, seven in one folder
 * and three in another, plus a small video file. The first test walks, in order, the folder list,
 * the preview's check, the nine-photo limit and the strip's remove button, reading the count label
 * after each change. The second test opens the picker with prefilled paths that include the video.
 * It then opens a second picker in pick mode, as the editor does for a replace, and checks that
 * one tap returns a file as the result.
 */
package com.prisario.photoeditor.puzzle.select;

import static com.prisario.photoeditor.puzzle.PuzzleScreens.row;
import static com.prisario.photoeditor.puzzle.PuzzleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.puzzle.PuzzleScreens;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import photo.view.hd.gallery.model.adapter.PageHolder;
import photo.view.hd.gallery.model.adapter.ViewHolderPagerAdapter;

/**
 * The collage picker over ten photos in two folders.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleSelectTest {
    private PuzzleScreens screens;

    @Before
    public void setUp() throws Exception {
        // Twenty entries alternate path and colour. Photos 0 to 6 go in DCIM/Camera as c0..c6,
        // photos 7 to 9 in Pictures/Trip as t7..t9. The red channel steps by 20, so photo 3 is
        // rgb(60, 100, 200).
        Object[] images = new Object[20];
        for (int i = 0; i < 10; i++) {
            images[2 * i] = (i < 7 ? "DCIM/Camera/c" : "Pictures/Trip/t") + i + ".jpg";
            images[2 * i + 1] = Color.rgb(20 * i, 100, 200);
        }
        // A 64-byte zero-filled .mp4 written before the fixture starts. The grid's count of 10
        // shows it never appears as a photo.
        File video = PuzzleScreens.file("DCIM/Camera/v.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[64]);
        screens = new PuzzleScreens(images);
    }

    @After
    public void tearDown() {
        screens.close();
    }

    private static String text(View row, int id) {
        // Returns a row's text as a String, for the label comparisons below.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void foldersSelectionLimitStripAndPreview() throws Exception {
        PuzzleSelectActivity picker = screens.openPicker(null);
        RecyclerView buckets = (RecyclerView) picker.findViewById(IdRes.bucket_list);
        RecyclerView grid = (RecyclerView) picker.findViewById(IdRes.image_list);
        RecyclerView strip = (RecyclerView) picker.findViewById(IdRes.selectedRecyclerView);
        TextView count = (TextView) picker.findViewById(IdRes.selectedCountText);
        // Three bucket rows: all images first, then one for each folder.
        waitFor(() -> buckets.getAdapter().getItemCount() == 3 && grid.getAdapter().getItemCount() == 10);
        // Name and count are separate views, joined here to compare with one string.
        assertEquals("All images (10)", text(row(buckets, 0), IdRes.bucket_name) + text(row(buckets, 0), IdRes.bucket_count));
        assertEquals("Camera (7)", text(row(buckets, 1), IdRes.bucket_name) + text(row(buckets, 1), IdRes.bucket_count));
        assertEquals("Trip (3)", text(row(buckets, 2), IdRes.bucket_name) + text(row(buckets, 2), IdRes.bucket_count));

        // a folder row shows that folder only
        row(buckets, 2).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals("Trip", ((TextView) picker.findViewById(IdRes.title)).getText().toString());
        row(buckets, 0).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 10);

        // the preview's check adds the photo shown and closes the preview
        row(grid, 1).findViewById(IdRes.image_preview).performClick();
        ViewGroup content = (ViewGroup) picker.findViewById(android.R.id.content);
        ViewPager pager = (ViewPager) content.getChildAt(content.getChildCount() - 1);
        // Waits until the pager is on page 1 and has bound more than one page, so the holder for
        // position 1 is among those bound.
        waitFor(() -> pager.getCurrentItem() == 1 && ((ViewHolderPagerAdapter) pager.getAdapter()).getHolders().size() > 1);
        // Several page holders may be bound at once; only the one at position 1 gets its check
        // clicked.
        for (Object holder : ((ViewHolderPagerAdapter) pager.getAdapter()).getHolders()) {
            if (((PageHolder) holder).getPosition() == 1) {
                ((PageHolder) holder).view.findViewById(IdRes.preview_check).performClick();
            }
        }
        // Closing the preview detaches the pager, so its parent becomes null.
        waitFor(() -> pager.getParent() == null);
        assertEquals("1 selected", count.getText().toString());

        // nine at most
        for (int i = 2; i < 10; i++) {
            row(grid, i).performClick();
        }
        assertEquals("9 selected", count.getText().toString());
        // A tenth photo is refused with a toast, and the strip stays at nine rows.
        row(grid, 0).performClick();
        assertEquals("You can choose up to 9 images", ShadowToast.getTextOfLatestToast());
        assertEquals(9, strip.getAdapter().getItemCount());

        // the strip's remove button takes one out
        row(strip, 0).findViewById(IdRes.selectedRemoveButton).performClick();
        assertEquals("8 selected", count.getText().toString());
    }

    @Test
    public void prefilledVideosAreDroppedAndPickModeReturnsTheFile() throws Exception {
        // file() gives absolute paths, which is the form the prefilled list carries.
        String c0 = PuzzleScreens.file("DCIM/Camera/c0.jpg").getPath();
        String c1 = PuzzleScreens.file("DCIM/Camera/c1.jpg").getPath();
        // The video sits between the two photos, so the check below also shows that the order of
        // the kept photos survives dropping it.
        PuzzleSelectActivity picker = screens.openPicker(
                Arrays.asList(c0, PuzzleScreens.file("DCIM/Camera/v.mp4").getPath(), c1));
        TextView count = (TextView) picker.findViewById(IdRes.selectedCountText);
        waitFor(() -> "2 selected".equals(count.getText().toString()));
        assertEquals("Videos were left out", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(c0, c1), Arrays.asList(picker.getSelectPanel().getImageList().getPath(0),
                picker.getSelectPanel().getImageList().getPath(1)));
        // a later delivery with no paths adds no row to the strip
        RecyclerView strip = (RecyclerView) picker.findViewById(IdRes.selectedRecyclerView);
        // Idling before and after the empty delivery lets the strip settle, so its child count
        // reflects that delivery alone.
        PuzzleScreens.idle();
        picker.getSelectPanel().addImagePaths(new ArrayList<String>());
        PuzzleScreens.idle();
        assertEquals(2, strip.getChildCount());

        // opened to pick one photo, as the editor opens it
        Intent intent = new Intent(screens.host, PuzzleSelectActivity.class).setAction("action_pick_image");
        PuzzleSelectActivity pick = screens.start(PuzzleSelectActivity.class, intent);
        RecyclerView grid = (RecyclerView) pick.findViewById(IdRes.image_list);
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        // In pick mode the selection panel and each cell's preview button are hidden.
        assertEquals(View.GONE, pick.findViewById(IdRes.selectedPanel).getVisibility());
        View cell = row(grid, 3);
        assertEquals(View.GONE, cell.findViewById(IdRes.image_preview).getVisibility());
        cell.performClick();
        // One tap is enough: the picker sets RESULT_OK and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The result is a file Uri built from the adapter's path at row 3.
        assertEquals(Uri.fromFile(new File((String) ((ImageAdapter) grid.getAdapter()).images.get(3))),
                shadowOf(pick).getResultIntent().getData());
        assertTrue(pick.isFinishing());
    }
}
