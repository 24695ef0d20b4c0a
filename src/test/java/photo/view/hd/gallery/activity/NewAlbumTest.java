/*
 * Covers making an album from the gallery. newAlbumDialog() taps the GL view's overflow strip and
 * then its third row by screen position. The dialog's name is checked and confirmed, and the
 * picker it starts is driven through its two ViewPager pages, the photo preview and the copy
 * dialog. setUp opens the sample gallery, with three pictures in Camera and two in Screenshots.
 * The second test checks the names the dialog refuses or filters before anything is started.
 */
package photo.view.hd.gallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.RectF;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.tool.DisplayUtils;
import photo.view.hd.gallery.tool.GalleryFiles;
import photo.view.hd.gallery.view.GalleryGLView;

/**
 * A new album: the overflow menu's "New album" dialog, then SelectActivity (request 20000) with its
 * photos and albums tabs, a full-screen preview, and done copying the chosen photos into the album.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewAlbumTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = GalleryApp.sampleGallery();
    }

    /** Opens the gallery and taps the overflow strip at the top right, then its "New album" row. */
    static Dialog newAlbumDialog(MainActivity main) {
        GalleryGLView view = main.findViewById(R.id.gallery_view);
        float w = view.getWidth();
        // The point is measured from the view's right edge: 20dp in from the right and 22dp down
        // lands on the overflow strip.
        tap(view, w - DisplayUtils.dipToPx(20), DisplayUtils.dipToPx(22));
        // The rows drop below the strip, 48dp each: edit, collage, new album.
        tap(view, w - DisplayUtils.dipToPx(100), DisplayUtils.dipToPx(40 + 48 * 2 + 24));
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(GalleryGLView view, float x, float y) {
        // A zero-size rectangle whose centre is the point itself.
        GalleryApp.touch(view, new RectF(x, y, x, y), 0);
    }

    /** The page of the picker showing adapter. */
    static RecyclerView page(SelectActivity select, RecyclerView.Adapter adapter) {
        ViewPager pager = select.findViewById(R.id.select_pager);
        // The pager's children are matched by adapter rather than by position. When none matches,
        // the test fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((RecyclerView) pager.getChildAt(i)).getAdapter() == adapter) {
                return (RecyclerView) pager.getChildAt(i);
            }
        }
        throw new AssertionError();
    }

    private int album(String name) {
        return GalleryApp.album(main, name);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void photosArePickedPreviewedAndCopiedIntoTheNewAlbum() throws Exception {
        Dialog dialog = newAlbumDialog(main);
        EditText name = dialog.findViewById(R.id.dialog_edittext);
        // The field starts out holding the default album name.
        assertEquals(app.getString(R.string.new_album), name.getText().toString());
        name.setText("Trip");
        dialog.findViewById(R.id.dialog_confirm).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(20000, request.requestCode);
        File trip = GalleryFiles.getAlbumDir("Trip");
        // The picker is told the new album's folder path, which is where the chosen photos are
        // copied.
        assertEquals(trip.getPath(), request.intent.getStringExtra("key_path"));

        SelectActivity select = GalleryApp.start(SelectActivity.class, request.intent, main.getComponentName());
        ViewPager pager = select.findViewById(R.id.select_pager);
        assertEquals(app.getString(R.string.tab_photos), pager.getAdapter().getPageTitle(0));
        assertEquals(app.getString(R.string.tab_albums), pager.getAdapter().getPageTitle(1));
        // The photos tab: the day's title over all five photos; the albums tab: both albums.
        GalleryApp.waitFor(() -> select.photoAdapter.getItemCount() == 6);
        assertEquals(2, select.albumAdapter.getItemCount());

        RecyclerView albums = page(select, select.albumAdapter);
        // The albums page must be current and laid out before its rows can be clicked. Clicking
        // Camera narrows the photos page to Camera's three photos plus one day title, 4 in all,
        // and switches back to page 0.
        pager.setCurrentItem(1);
        GalleryApp.idle();
        for (int i = 0; i < albums.getChildCount(); i++) {
            if ("Camera".equals(text(albums.getChildAt(i), R.id.album_item_title))) {
                albums.getChildAt(i).performClick();
            }
        }
        GalleryApp.waitFor(() -> select.photoAdapter.getItemCount() == 4);
        assertEquals(0, pager.getCurrentItem());

        RecyclerView photos = page(select, select.photoAdapter);
        GalleryApp.idle();
        // The day's check box takes its photos in or out at once.
        View day = photos.getChildAt(0).findViewById(R.id.item_header_checked);
        day.performClick();
        GalleryApp.idle();
        // Three are selected, all of Camera's photos. The last photo row, 3, is checked too.
        assertEquals(app.getString(R.string.selected_count, 3), text(select.getWindow().getDecorView(), R.id.select_count));
        assertTrue(photos.getChildAt(3).findViewById(R.id.item_image_select).isSelected());
        day.performClick();
        GalleryApp.idle();
        assertFalse(photos.getChildAt(3).findViewById(R.id.item_image_select).isSelected());
        // Row 0 is the day title, so rows 1 and 2 are the first two photos.
        photos.getChildAt(1).findViewById(R.id.item_image_select).performClick();
        photos.getChildAt(2).findViewById(R.id.item_image_select).performClick();
        assertEquals(app.getString(R.string.selected_count, 2), text(select.getWindow().getDecorView(), R.id.select_count));

        // Clicking a photo's body, not its check box, opens the full-screen preview with the
        // current selection.
        photos.getChildAt(1).performClick();
        PhotoPreviewActivity preview = GalleryApp.start(PhotoPreviewActivity.class,
                shadowOf(select).getNextStartedActivity(), null);
        View check = preview.findViewById(R.id.preview_select);
        assertTrue(check.isSelected());
        // Unchecking in the preview drops the count in its title to 1 at once.
        check.performClick();
        assertFalse(check.isSelected());
        assertEquals(app.getString(R.string.selected_count, 1), text(preview.getWindow().getDecorView(), R.id.preview_title));
        preview.findViewById(R.id.preview_back).performClick();
        assertTrue(preview.isFinishing());
        // After idling, the picker shows the preview's change: the count is 1 and row 1 is
        // unchecked.
        GalleryApp.idle();
        assertEquals(app.getString(R.string.selected_count, 1), text(select.getWindow().getDecorView(), R.id.select_count));
        assertFalse(photos.getChildAt(1).findViewById(R.id.item_image_select).isSelected());

        // The one photo still selected is the file expected in the album afterwards.
        File chosen = new File(((MediaItem) select.selectionManager.getSelected().get(0)).location);
        select.findViewById(R.id.select_done).performClick();
        Dialog transfer = ShadowDialog.getLatestDialog();
        // Done first asks to copy 1 picture. OK copies it, leaves the original in place, and the
        // album folder then holds only that file.
        assertEquals(app.getString(R.string.copy_picture_to, 1), text(transfer.getWindow().getDecorView(), R.id.dialog_message1));
        transfer.findViewById(R.id.dialog_button_ok).performClick();
        GalleryApp.waitFor(select::isFinishing);
        assertTrue(new File(trip, chosen.getName()).exists());
        assertTrue(chosen.exists());
        assertEquals(1, trip.list().length);

        // Returns the picker's code with no data, as Android would. The gallery then reloads and
        // lists Trip.
        shadowOf(main).receiveResult(request.intent, shadowOf(select).getResultCode(), null);
        GalleryApp.waitFor(() -> album("Trip") >= 0);
        // The reload put a new media observer in place of the first one.
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
    }

    @Test
    public void anEmptyOrInvalidNameIsRefused() throws Exception {
        Dialog dialog = newAlbumDialog(main);
        EditText name = dialog.findViewById(R.id.dialog_edittext);
        name.setText(" ");
        // A blank name is refused with a toast, and the dialog stays open.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertEquals(app.getString(R.string.new_album_name), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The last screen started is still the gallery itself, not the picker.
        assertEquals(-1, shadowOf(main).getNextStartedActivityForResult().requestCode);

        // The slash is filtered out as it is typed, which leaves the field empty, and the toast
        // names the refused character.
        name.setText("a/b");
        assertEquals("", name.getText().toString());
        assertEquals(app.getString(R.string.rename_input_fliter, "/"), ShadowToast.getTextOfLatestToast());

        String fifty = "12345678901234567890123456789012345678901234567890";
        name.setText(fifty);
        // Fifty characters is the limit: appending a 51st at the end is rejected with the
        // max-length toast, and the text stays at fifty.
        name.setSelection(50);
        name.getText().append("1");
        assertEquals(fifty, name.getText().toString());
        assertEquals(app.getString(R.string.rename_max_length), ShadowToast.getTextOfLatestToast());
    }
}
