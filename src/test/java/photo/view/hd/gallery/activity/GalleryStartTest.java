/*
 * Each test starts from setUp's reset with the five sample pictures, and registers the media
 * provider itself, so one test can add a video file first. touch() gets an entry's slot rectangle
 * from the presenter's slot navigator and presses its centre. shownFile() reads the full-screen
 * photo from the selection. fileOf() and uriOf() convert between content Uris and file paths
 * through the provider's _data and _id columns. As the taps here show, the presenter's state is 0
 * on the albums list, 1 inside an album and 2 for a full-screen photo.
 */
package photo.view.hd.gallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.prisario.adv.AdId;
import com.prisario.adv.dialog.RateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.actionmenu.GalleryPresenter;
import photo.view.hd.gallery.actionmenu.PanelMenus;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.entity.MediaSet;
import photo.view.hd.gallery.entity.MediaSetWrapper;
import photo.view.hd.gallery.view.GalleryGLView;

/**
 * The gallery's start and browsing jobs (privacy prompt, albums and their reload, taps and back,
 * VIEW, PICK, leaving), each from the launcher, with pictures on external storage and the
 * MediaStore stand-in registered. The gallery is drawn with GL, which does not run here: taps,
 * long presses and back go through GalleryGLView's touch and key path to the presenter, and what
 * the screen holds is read from the presenter and its panel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GalleryStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The media provider is not registered here, so a test can write more files before it is.
        GalleryApp.freshProcess();
        GalleryApp.samplePictures();
    }

    /**
     * The absolute path of a file relative to the storage root, in the form the media rows and
     * items hold.
     */
    private static String picture(String path) {
        return new File(Environment.getExternalStorageDirectory(), path).getPath();
    }

    private static List<String> albums(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (MediaSet album : main.galleryController.getAlbumSet().getMediaSets()) {
            // Each entry is the album name and its real count joined by a space, for example
            // "Camera 3", which is what the assertions compare.
            names.add(album.name + " " + album.realItemCount);
        }
        return names;
    }

    private static GalleryGLView glView(MainActivity main) {
        return (GalleryGLView) main.findViewById(R.id.gallery_view);
    }

    /** A finger on album or item index of what the gallery shows. */
    private static void touch(MainActivity main, int index, long holdMs) {
        GalleryPresenter presenter = main.galleryController;
        // On the albums list the entries are the albums. Otherwise they are the items of album 0,
        // so item taps assume the first album is the one open.
        List entries = presenter.getState() == 0 ? presenter.getAlbumSet().getMediaSets()
                : ((MediaSet) presenter.getAlbumSet().getMediaSets().get(0)).getItems();
        GalleryApp.touch(glView(main), presenter.getSlotNavigator().getSlotRect(entries.get(index)), holdMs);
    }

    /** The file of the item the gallery shows full screen (it is the selection then). */
    private static String shownFile() {
        // This holds while a photo is shown full screen, when the selection's first wrapper holds
        // that one item.
        return ((MediaItem) ((MediaSetWrapper) GalleryPresenter.getSelectedSets().get(0)).mediaItems.get(0)).location;
    }

    private String fileOf(Uri uri) {
        // Reads the file path behind a media Uri from its _data column.
        try (Cursor cursor = app.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    private Uri uriOf(String file) {
        // Finds the image row whose _data equals the path, then builds its content Uri by
        // appending its _id.
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data = ?", new String[]{file}, null)) {
            cursor.moveToFirst();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
        }
    }

    @Test
    public void privacyPromptFirstThenStraightToTheGallery() throws Exception {
        GalleryApp.registerMediaStore();
        WelcomeActivity first = GalleryApp.launch(null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Disagreeing ends the launcher without starting anything.
        GalleryApp.clickInDialog(R.string.privacy_disagree);
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());

        // A second launch, with nothing agreed yet, shows the prompt again. open() agrees this
        // time and the gallery lists both sample albums.
        MainActivity main = GalleryApp.open(GalleryApp.launch(null));
        assertEquals(2, albums(main).size());

        // After agreeing, a fresh process starts without a new dialog. The unchanged count of
        // shown dialogs shows this, and the launcher goes straight to MainActivity.
        GalleryApp.freshProcess();
        int dialogs = ShadowDialog.getShownDialogs().size();
        WelcomeActivity again = GalleryApp.launch(null);
        GalleryApp.idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void albumsAreTheFoldersNewestFirstAndReloadOnMediaChange() throws Exception {
        // An empty file with a 4000 duration registered for MediaMetadataRetriever is taken as a
        // video.
        File clip = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        clip.getParentFile().mkdirs();
        new FileOutputStream(clip).close();
        clip.setLastModified(System.currentTimeMillis() - 60_000);
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        GalleryApp.registerMediaStore();
        MainActivity main = GalleryApp.open(GalleryApp.launch(null));
        GalleryApp.waitFor(() -> albums(main).size() == 4);
        // The clip adds two entries, its Movies folder and Video, each counting 1. The picture
        // folders come first, newest first.
        assertEquals("[Camera 3, Screenshots 2, Movies 1, Video 1]", albums(main).toString());

        File added = GalleryApp.picture("Pictures/Trip", "t1.jpg", Color.CYAN, System.currentTimeMillis());
        ContentValues values = new ContentValues();
        values.put("_data", added.getPath());
        // Inserting through the provider notifies the gallery's media observer. The reload then
        // lists Trip, dated now, first.
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        GalleryApp.waitFor(() -> albums(main).size() == 5);
        assertEquals("Trip 1", albums(main).get(0));
    }

    @Test
    public void tapsOpenAlbumAndPhotoBackReturnsLongPressSelects() throws Exception {
        GalleryApp.registerMediaStore();
        MainActivity main = GalleryApp.open(GalleryApp.launch(null));
        GalleryPresenter presenter = main.galleryController;
        // Album 0 is Camera. Item 1 in it is c2, one step past the newest, c3.
        touch(main, 0, 0);
        assertEquals(1, presenter.getState());
        touch(main, 1, 0);
        assertEquals(2, presenter.getState());
        assertEquals(picture("DCIM/Camera/c2.jpg"), shownFile());
        // Back from the full-screen photo returns to the open album, state 1.
        GalleryApp.back(main);
        assertEquals(1, presenter.getState());

        // A 1000 ms hold is a long press and selects item 0 instead of opening it. While something
        // is selected, a plain tap adds item 2 and does not open it.
        touch(main, 0, 1000);
        assertEquals("1 item", PanelMenus.selectTitle(presenter));
        touch(main, 2, 0);
        assertEquals("2 items", PanelMenus.selectTitle(presenter));
        assertEquals(1, presenter.getState());
    }

    /** VIEW of the images collection with "slideshow": SlideshowTest. */
    @Test
    public void viewOpensTheImageInItsOwnAlbum() throws Exception {
        // Maps, the newest album, comes first, and its path begins Maps2019's.
        long now = System.currentTimeMillis();
        GalleryApp.picture("Pictures/Maps", "coast.jpg", Color.CYAN, now);
        String file = GalleryApp.picture("Pictures/Maps2019", "harbour.jpg", Color.GRAY, now - 60_000).getPath();
        GalleryApp.registerMediaStore();
        // No caller is given. The VIEW intent carries harbour.jpg's content Uri, and the gallery
        // must show that file even though the newer Maps album comes first.
        MainActivity main = GalleryApp.openFor(new Intent(Intent.ACTION_VIEW).setDataAndType(uriOf(file), "image/jpeg"), null);
        GalleryApp.waitFor(() -> main.galleryController.getState() == 2);
        assertEquals(file, shownFile());
    }

    /** With "crop", the crop screen comes first: CropTest. */
    @Test
    public void pickReturnsTheTappedPhoto() throws Exception {
        GalleryApp.registerMediaStore();
        // GET_CONTENT with return-data and no crop extras: the photo itself is returned.
        MainActivity main = GalleryApp.openFor(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra("return-data", true),
                GalleryApp.CALLER);
        // The prompt toast shows the gallery is in pick mode and ready for taps.
        GalleryApp.waitFor(() -> app.getString(R.string.pick_prompt).equals(ShadowToast.getTextOfLatestToast()));
        touch(main, 0, 0);
        touch(main, 0, 0);
        // The second tap finishes the gallery at once. Its result carries the photo's media Uri
        // and, because of return-data, a bitmap in data.
        assertTrue(main.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        Intent result = shadowOf(main).getResultIntent();
        assertEquals(picture("DCIM/Camera/c3.jpg"), fileOf(result.getData()));
        assertNotNull(result.getParcelableExtra("data"));
    }

    @Test
    public void backOnTheAlbumsRunsTheExitFlowAndEndsTheApp() throws Exception {
        GalleryApp.registerMediaStore();
        MainActivity main = GalleryApp.open(GalleryApp.launch(null));
        // Back on the albums list does not close at once: it shows the exit dialog, and its close
        // button ends the activity.
        GalleryApp.back(main);
        RateDialog exit = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(AdId.closeButton).performClick();
        GalleryApp.idle();
        assertTrue(main.isFinishing());
        // Android destroys it then: its media observer and its reload timer end with it.
        GalleryApp.last.pause().stop().destroy();
        // No observer is left on the images collection once the activity is destroyed.
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
        Timer timer = ReflectionHelpers.getField(main, "reloadTimer");
        // A cancelled Timer rejects new tasks with IllegalStateException, which shows reloadTimer
        // was cancelled.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new MainTimerTask(main), 0));
    }
}
