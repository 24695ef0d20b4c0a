/*
 * Drives the copy and move destination end to end: a panel option on the sample gallery starts
 * PasteActivity for a result, the test launches it with the captured intent, then walks its folder
 * list, new-folder dialog and back and paste buttons. The result intent is handed back to
 * MainActivity, the confirmation dialog's OK is clicked, and the test polls until files and the
 * reloaded album set change. destination() sets request, paste and list, which the list helpers
 * then read, so it must run first in each test. The last test calls the file engine's dialogs
 * directly on a bare PasteActivity to check that finishing one ends that screen.
 */
package photo.view.hd.gallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
import photo.view.hd.gallery.actionmenu.GalleryPresenter;
import photo.view.hd.gallery.actionmenu.PanelMenus;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.tool.FileOperations;

/**
 * The copy and move destination: PasteActivity as the gallery's copy and move options open it for
 * request 120, its folders, a new folder made there, and "paste here" handing the folder back to
 * the gallery, which copies or moves the selection into it through the file engine and reloads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CopyDestinationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Root for the sample files the tests check, under DCIM/Camera and Pictures/Screenshots.
     */
    private final File storage = Environment.getExternalStorageDirectory();
    private MainActivity main;
    private ShadowActivity.IntentForResult request;
    private PasteActivity paste;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        main = GalleryApp.sampleGallery();
    }

    /** The destination screen that the chosen option of the panel's "More" opens. */
    private void destination(int option, boolean goMain) {
        PanelMenus.run(main.galleryController, app.getString(option));
        request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(120, request.requestCode);
        // The default is the opposite of goMain, so a missing extra fails this check either way.
        assertEquals(goMain, request.intent.getBooleanExtra("goMain", !goMain));
        // Passes main's component as the caller so the activity can hand its result back to main.
        paste = GalleryApp.start(PasteActivity.class, request.intent, main.getComponentName());
        list = paste.findViewById(R.id.paste_grid);
    }

    /** The photo shown first in the Camera album is chosen for a copy. */
    private void copyDestination() {
        main.galleryController.tap(album("Camera"));
        // Selection starts with the first item shown in the opened album.
        main.galleryController.longPress(0);
        destination(R.string.copy, false);
    }

    private int album(String name) {
        return GalleryApp.album(main, name);
    }

    private String shownPath() {
        return ((TextView) paste.findViewById(R.id.paste_dir)).getText().toString();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((File) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private void enter(File folder) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are File objects compared by path, then clicked by their position in the
            // adapter.
            if (folder.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError(folder);
    }

    private void newFolder(String name) {
        paste.findViewById(R.id.new_folder).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the folder creation and the list refresh it triggers finish before the list is
        // read.
        GalleryApp.idle();
    }

    @Test
    public void aNewFolderIsChosenAndThePhotoIsCopiedIntoIt() throws Exception {
        copyDestination();
        // Browsing starts at "/", where pasting is disabled.
        assertEquals("/", shownPath());
        assertFalse(paste.findViewById(R.id.paste_here).isEnabled());
        enter(storage);
        assertEquals(storage.getPath(), shownPath());
        assertTrue(names().contains("DCIM") && names().contains("Pictures"));

        newFolder("Trip");
        File trip = new File(storage, "Trip");
        assertTrue(trip.isDirectory());
        assertTrue(names().contains("Trip"));
        enter(trip);
        paste.findViewById(R.id.paste_here).performClick();
        assertTrue(paste.isFinishing());
        Intent result = shadowOf(paste).getResultIntent();
        assertEquals(trip.getPath(), result.getStringExtra("path"));
        // The copy option's result carries operation 3.
        assertEquals(3, result.getIntExtra("operation", 0));

        // Delivers the result to main against the original request intent, as a finished activity
        // would.
        shadowOf(main).receiveResult(request.intent, shadowOf(paste).getResultCode(), result);
        GalleryApp.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
        // The copy finishes asynchronously, so the test polls for the target file instead of
        // checking it once.
        GalleryApp.waitFor(() -> new File(trip, "c3.jpg").exists());
        // Copying leaves the source in place.
        assertTrue(new File(storage, "DCIM/Camera/c3.jpg").exists());
        // The gallery reloads on its 5 s timer once the MediaStore has told it of the copy.
        GalleryApp.waitFor(() -> album("Trip") >= 0);
        assertEquals(1, main.galleryController.getAlbumSet().getMediaSets().get(album("Trip")).getItems().size());
    }

    @Test
    public void aNewFolderNeedsANewNameAndTheStorageRootIsNoDestination() {
        copyDestination();
        enter(storage);
        List<String> before = names();
        // A blank name and the existing "DCIM" both give the same error toast and leave the
        // listing unchanged.
        for (String name : new String[]{" ", "DCIM"}) {
            // Cleared first so each check sees only this attempt's toast.
            ShadowToast.reset();
            newFolder(name);
            assertEquals(app.getString(R.string.new_folder_error), ShadowToast.getTextOfLatestToast());
            assertEquals(before, names());
        }

        // At the storage root the button still responds but refuses with a toast and keeps the
        // screen open.
        paste.findViewById(R.id.paste_here).performClick();
        assertEquals(app.getString(R.string.select_dir), ShadowToast.getTextOfLatestToast());
        assertFalse(paste.isFinishing());

        enter(new File(storage, "DCIM"));
        // Back climbs one level per click, DCIM to storage to "/", and a further click from "/"
        // closes the screen as cancelled.
        paste.findViewById(R.id.paste_back).performClick();
        assertEquals(storage.getPath(), shownPath());
        paste.findViewById(R.id.paste_back).performClick();
        assertEquals("/", shownPath());
        paste.findViewById(R.id.paste_back).performClick();
        assertTrue(paste.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paste).getResultCode());
    }

    @Test
    public void movingAWholeAlbumTakesTheGalleryBackToTheAlbums() throws Exception {
        main.galleryController.tap(album("Screenshots"));
        main.galleryController.longPress(0);
        // Selecting the whole album is what makes the request carry goMain true.
        main.galleryController.selectAll();
        destination(R.string.move, true);
        // new File(storage, "") names storage itself, so the walk goes from "/" into storage, then
        // DCIM, then DCIM/Camera.
        for (String step : new String[]{"", "DCIM", "DCIM/Camera"}) {
            enter(new File(storage, step));
        }
        paste.findViewById(R.id.paste_here).performClick();
        assertTrue(shadowOf(paste).getResultIntent().getBooleanExtra("goMain", false));
        shadowOf(main).receiveResult(request.intent, shadowOf(paste).getResultCode(), shadowOf(paste).getResultIntent());
        GalleryApp.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
        // State 0 is reached once the whole album is gone, matching the test's return to the
        // albums.
        GalleryApp.waitFor(() -> main.galleryController.getState() == 0);
        assertTrue(new File(storage, "DCIM/Camera/s1.jpg").exists() && new File(storage, "DCIM/Camera/s2.jpg").exists());
        assertFalse(new File(storage, "Pictures/Screenshots/s1.jpg").exists());
        // The MediaStore moved the rows with the files: the gallery reloads without the album.
        GalleryApp.waitFor(() -> album("Screenshots") < 0);
        // Camera now counts five items, its own photos plus the moved s1 and s2.
        assertEquals(5, main.galleryController.getAlbumSet().getMediaSets().get(album("Camera")).getItems().size());
    }

    @Test
    public void copyMoveAndDeleteConfirmedOnAnotherScreenEndThatScreen() throws Exception {
        // Copied before any file changes, so later reloads of the album cannot alter the list
        // being indexed.
        List<MediaItem> camera = new ArrayList<>(main.galleryController.getAlbumSet().getMediaSets().get(album("Camera")).getItems());
        File trip = new File(storage, "Trip");
        trip.mkdirs();
        // Round 0 copies, 1 moves and 2 deletes one Camera item each, every round on a fresh
        // PasteActivity started with an empty intent.
        for (int i = 0; i < 3; i++) {
            paste = GalleryApp.start(PasteActivity.class, new Intent(), null);
            List<MediaItem> one = Collections.singletonList(camera.get(i));
            if (i == 0) {
                FileOperations.showCopyDialog(paste, one, trip.getPath(), false);
            } else if (i == 1) {
                FileOperations.showMoveDialog(paste, one, trip.getPath(), false);
            } else {
                FileOperations.showDeleteDialog(paste, one, false);
            }
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
            // Passes only once the finished operation has ended its host screen.
            GalleryApp.waitFor(paste::isFinishing);
        }
        // The checks show the first Camera item is c3, copied; the second, c2, moved; and the
        // third, c1, deleted.
        assertTrue(new File(trip, "c3.jpg").exists() && new File(storage, "DCIM/Camera/c3.jpg").exists());
        assertTrue(new File(trip, "c2.jpg").exists() && !new File(storage, "DCIM/Camera/c2.jpg").exists());
        assertFalse(new File(storage, "DCIM/Camera/c1.jpg").exists());
    }
}
