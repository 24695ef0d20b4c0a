/*
 * Tests the gallery's action panel end to end: which bars and menus each view shows, and what
 * their entries do to files, the MediaStore, dialogs, toasts and started activities. Each test
 * adds its own files after setUp and before start(), so the gallery's first scan lists them. Items
 * are selected with the presenter's tap and longPress, or with touch() on slot rectangles of the
 * GL view. Entries run through run(), edit() and more(), or through taps at dp positions worked
 * out from the panel's layout. Results are read back through Robolectric shadows and a MediaStore
 * query.
 */
package photo.view.hd.gallery.actionmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.lb.library.TestViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.action.menu.ActionMenuItem;
import photo.view.hd.gallery.activity.GalleryApp;
import photo.view.hd.gallery.activity.MainActivity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.entity.MediaSet;
import photo.view.hd.gallery.entity.MediaSetWrapper;
import photo.view.hd.gallery.gl.texture.GlTexture;
import photo.view.hd.gallery.tool.FileSizeUtils;
import photo.view.hd.gallery.view.GalleryGLView;

/**
 * The action panel's jobs: its bars and menus over the GL gallery, from the launcher with
 * pictures on external storage (Camera: c3, c2, c1, newest first; Screenshots: s2, s1) and the
 * MediaStore stand-in registered. Items are chosen through the presenter as taps choose them, and
 * an entry runs as a tap on it does: its listener, then the option picked from what it opened. GL
 * draws nothing here, so the select bar, the overflow strip and the camera button are tapped
 * through GalleryGLView at the places the panel lays them out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GalleryActionPanelTest {
    /**
     * Used to resolve string resources, so expected texts follow the app's own strings instead of
     * literals.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private GalleryPresenter gallery;
    private GalleryActionPanel panel;

    @Before
    public void setUp() throws Exception {
        // Every test begins from this reset and the sample pictures; anything a test adds is
        // written after it.
        GalleryApp.freshProcess();
        GalleryApp.samplePictures();
    }

    /**
     * Kept out of setUp so a test can add clips, EXIF tags or extra pictures before the gallery
     * launches and scans.
     */
    private void start() throws Exception {
        GalleryApp.registerMediaStore();
        main = GalleryApp.open(GalleryApp.launch(null));
        gallery = main.galleryController;
        panel = gallery.getActionPanel();
        // What the launch started (the permission prompt) is not the panel's.
        shadowOf(main).clearNextStartedActivities();
    }

    private static File file(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** A clip of 4 s under folder, older than the pictures. */
    private static File video(String folder, String name) throws Exception {
        File clip = file(folder + "/" + name);
        clip.getParentFile().mkdirs();
        // 100 bytes of zeros, not a decodable clip. The 4000 ms duration comes from
        // ShadowMediaMetadataRetriever, keyed by the path.
        Files.write(clip.toPath(), new byte[100]);
        // A minute before now puts the clip after c3, c2 and c1 in the newest-first Camera album,
        // which is why tests reach it at index 3.
        clip.setLastModified(System.currentTimeMillis() - 60_000);
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        return clip;
    }

    /** Writes EXIF tags (name, value, ...) into the picture, keeping its date. */
    private static void exif(File picture, String... tags) throws Exception {
        long time = picture.lastModified();
        ExifInterface exif = new ExifInterface(picture.getPath());
        // Tags come in name/value pairs; an odd count would read past the end of the array.
        for (int i = 0; i < tags.length; i += 2) {
            exif.setAttribute(tags[i], tags[i + 1]);
        }
        exif.saveAttributes();
        // saveAttributes rewrites the file and so moves its modification time. Restoring the time
        // keeps the album's order and the dates the details dialog shows.
        picture.setLastModified(time);
    }

    /**
     * The index of the named album in the albums list, used both for presenter taps and for
     * reading realItemCount.
     */
    private int album(String name) {
        return GalleryApp.album(main, name);
    }

    /** Runs the bar's entry labelled text, or the option of its "More", as a tap on it does. */
    private void run(MenuBar bar, int text) {
        PanelMenus.run(bar, app.getString(text));
    }

    /** Runs the edit bar's edit entry (its label, hidden, reads "More" as the last entry's does). */
    private void edit() {
        // Index 1 is the edit entry. Idling afterwards lets posted work start the editor before
        // started() is read.
        panel.editBar.getMenuItems()[1].listener.run();
        GalleryApp.idle();
    }

    /** Taps the bar's last entry ("More") and gives the options it opened. */
    private static ActionMenuItem[] more(MenuBar bar) {
        MenuEntry more = bar.getMenuItems()[bar.getMenuItems().length - 1];
        // The listener runs before options is read, because running it is what fills the options;
        // with nothing selected they stay null.
        more.listener.run();
        return more.options;
    }

    private static List<String> options(MenuBar bar) {
        List<String> titles = new ArrayList<>();
        for (ActionMenuItem option : more(bar)) {
            titles.add(option.title);
        }
        return titles;
    }

    private List<String> strings(int... texts) {
        List<String> strings = new ArrayList<>();
        for (int text : texts) {
            strings.add(app.getString(text));
        }
        return strings;
    }

    private Intent started() {
        // Pops the next intent the activity started, so each call consumes one and gives null once
        // none are left.
        return shadowOf(main).getNextStartedActivity();
    }

    private void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
    }

    private static boolean toasted(int text, Object... args) {
        // Only the latest toast is compared, with the args formatted into the string, e.g.
        // delete_file_count with "2".
        return RuntimeEnvironment.getApplication().getString(text, args).equals(ShadowToast.getTextOfLatestToast());
    }

    /** The orientation the MediaStore holds for the picture, null when it lists no such file. */
    private Integer stored(File picture) {
        try (Cursor cursor = main.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"orientation"}, "_data = ?", new String[]{picture.getPath()}, null)) {
            // A null here means the path's MediaStore row is gone, which deleteTwoPhotos expects
            // after deleting.
            return cursor.moveToFirst() ? cursor.getInt(0) : null;
        }
    }

    /** A tap on the GL gallery at x, y. */
    private void tap(float x, float y) {
        // A zero-size rectangle at the point, with no hold time, is a single tap.
        GalleryApp.touch((GalleryGLView) main.findViewById(R.id.gallery_view), new RectF(x, y, x, y), 0);
    }

    private float width() {
        return main.findViewById(R.id.gallery_view).getWidth();
    }

    /** A finger on slot index of what the gallery shows, held for holdMs (1000: a long press). */
    private void touch(int index, long holdMs) {
        SlotNavigator slots = gallery.getSlotNavigator();
        // The finger goes on the slot's rectangle as the navigator lays it out, so the view's own
        // hit tests decide what is touched.
        GalleryApp.touch((GalleryGLView) main.findViewById(R.id.gallery_view),
                slots.getSlotRect(slots.entries.get(index)), holdMs);
    }

    /**
     * A tap where the bottom bar draws its entry labelled text, then, unless option is 0, on the
     * row labelled option of the list it opens above the bar (rows of 48dp, 200dp wide).
     */
    private void tapBottom(int text, int option) {
        MenuBar bar = panel.bottomBar;
        MenuEntry[] entries = bar.getMenuItems();
        // The bar is split evenly. With five entries, the third (i = 2) is tapped 2.5 slots in
        // from bar.x, half way down the bar.
        float slot = bar.width / entries.length;
        int i = 0;
        // The label must be on the bar; otherwise the search runs past the end of the array.
        while (!entries[i].title.equals(app.getString(text))) {
            i++;
        }
        tap(bar.x + slot * (i + 0.5f), bar.y + bar.height / 2);
        if (option != 0) {
            List<String> rows = new ArrayList<>();
            for (ActionMenuItem row : entries[i].options) {
                rows.add(row.title);
            }
            float w = PanelBase.dp(200);
            // The list's right edge lines up with the entry's right edge, but is pulled left so
            // its 200dp never pass the view's right side.
            float left = Math.min(bar.x + slot * (i + 1) - w, width() - w);
            // Rows stack upward from the bar's top, the last one nearest. With n rows, row k is
            // centred (n - k - 0.5) x 48dp above bar.y, so the last row sits 24dp above it.
            tap(left + w / 2, bar.y - (rows.size() - rows.indexOf(app.getString(option)) - 0.5f) * PanelBase.dp(48));
        }
    }

    @Test
    public void deleteTwoPhotos() throws Exception {
        start();
        // Opens the Camera album, the first in the list. The long press enters select mode with
        // c3, and the tap adds c2.
        gallery.tap(0);
        gallery.longPress(0);
        gallery.tap(1);
        run(panel.bottomBar, R.string.delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.delete_pictures_to, 2),
                ((TextView) dialog.findViewById(R.id.dialog_message1)).getText().toString());
        confirm();
        // The deletion finishes off the main thread, so the test polls for the toast instead of
        // checking at once.
        GalleryApp.waitFor(() -> toasted(R.string.delete_file_count, "2"));
        assertFalse(file("DCIM/Camera/c3.jpg").exists());
        assertFalse(file("DCIM/Camera/c2.jpg").exists());
        // The deleted files' MediaStore rows go too, while c1's row stays.
        assertNull(stored(file("DCIM/Camera/c3.jpg")));
        assertNull(stored(file("DCIM/Camera/c2.jpg")));
        assertNotNull(stored(file("DCIM/Camera/c1.jpg")));
        // Select mode is left; the album is counted again once the gallery reloads (its timer
        // ticks every 5 s).
        assertEquals(1, gallery.getState());
        assertTrue(GalleryPresenter.getSelectedSets().isEmpty());
        GalleryApp.waitFor(() -> gallery.getAlbumSet().getMediaSets().get(album("Camera")).realItemCount == 1);
        assertEquals(2, gallery.getAlbumSet().getMediaSets().get(album("Screenshots")).realItemCount);
    }

    @Test
    public void deletingAWholeAlbumReturnsToTheAlbums() throws Exception {
        start();
        gallery.tap(album("Screenshots"));
        gallery.longPress(0);
        // Both of Screenshots' items are selected, so the album is empty once they are deleted.
        gallery.tap(1);
        run(panel.bottomBar, R.string.delete);
        confirm();
        GalleryApp.waitFor(() -> toasted(R.string.delete_file_count, "2"));
        assertFalse(file("Pictures/Screenshots/s1.jpg").exists());
        // State 0 is the albums list.
        assertEquals(0, gallery.getState());
    }

    @Test
    public void nothingSelectedGetsTheNotice() throws Exception {
        start();
        // The album is opened, but nothing is selected.
        gallery.tap(0);
        int toasts = ShadowToast.shownToastCount();
        for (int text : new int[]{R.string.delete, R.string.share, R.string.favorite, R.string.details, R.string.more}) {
            run(panel.bottomBar, text);
            assertTrue(toasted(R.string.nothing_selected));
        }
        // The edit bar's "More" gives the sixth toast: five from the bottom bar plus this one
        // makes toasts + 6.
        more(panel.editBar);
        GalleryApp.idle();
        assertEquals(toasts + 6, ShadowToast.shownToastCount());
        assertTrue(toasted(R.string.nothing_selected));
        // Entry 4 is the bottom bar's "More"; its options stay unset, so no list opened.
        assertNull(panel.bottomBar.getMenuItems()[4].options);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Either no dialog was ever made or the last one is closed.
        assertTrue(dialog == null || !dialog.isShowing());
        assertNull(started());
    }

    @Test
    public void shareOnePhotoThenTwo() throws Exception {
        video("DCIM/Camera", "v1.mp4");
        start();
        gallery.tap(0);
        gallery.longPress(0);
        run(panel.bottomBar, R.string.share);
        Intent one = started();
        assertEquals(Intent.ACTION_SEND, one.getAction());
        // A single picture goes out with ACTION_SEND and its own MIME type.
        assertEquals("image/jpeg", one.getType());
        Uri uri = one.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is served by the app's file provider, with the file's path under external
        // storage kept after "external".
        assertEquals("content://photo.view.hd.gallery.fileprovider/external/DCIM/Camera/c3.jpg", uri.toString());
        try (InputStream in = main.getContentResolver().openInputStream(uri)) {
            // The stream reports the file's full length, so the provider serves the picture's
            // bytes.
            assertEquals(file("DCIM/Camera/c3.jpg").length(), in.available());
        }
        // Sharing leaves select mode with the selection cleared.
        assertTrue(GalleryPresenter.getSelectedSets().isEmpty());

        // Only items of the first one's media type go along: the clip stays behind.
        gallery.longPress(0);
        gallery.tap(1);
        // Index 3 is the clip v1, a minute older than the pictures.
        gallery.tap(3);
        run(panel.bottomBar, R.string.share);
        Intent two = started();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, two.getAction());
        assertEquals("image/jpeg", two.getType());
        ArrayList<Uri> uris = two.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // c3's URI comes back the same as in the single share, followed by c2's.
        assertEquals(Arrays.asList(uri, Uri.parse("content://photo.view.hd.gallery.fileprovider/external/DCIM/Camera/c2.jpg")), uris);
        // The receiving app gets read access to the URIs through the grant flag.
        assertTrue((two.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void selectModeBarsByTouch() throws Exception {
        // One favorite copy whose origin is not known: it goes to the camera folder.
        GalleryApp.picture("DCIM/Favorite", "f1.jpg", Color.WHITE, System.currentTimeMillis() - 90_000);
        // Degrees, minutes and seconds are written as rationals: 48 + 30/60 = 48.5 N and 2 + 15/60
        // = 2.25 E, the numbers the map intent carries.
        exif(file("DCIM/Camera/c3.jpg"), ExifInterface.TAG_GPS_LATITUDE, "48/1,30/1,0/1", ExifInterface.TAG_GPS_LATITUDE_REF, "N",
                ExifInterface.TAG_GPS_LONGITUDE, "2/1,15/1,0/1", ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
        start();
        // A touch with no hold on the Camera album's slot opens it.
        touch(album("Camera"), 0);
        // In select mode the bottom bar takes the taps in the bottom slot.
        touch(0, 1000);
        // Details with one picture selected shows that picture's path.
        tapBottom(R.string.details, 0);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(file("DCIM/Camera/c3.jpg").getPath(), text(details, R.id.path_details));
        details.dismiss();
        // "More" then show on map opens a geo: URI with c3's coordinates as both the position and
        // the query.
        tapBottom(R.string.more, R.string.show_on_map);
        Intent map = started();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:48.5,2.25?q=48.5,2.25", map.getDataString());
        // Set as wallpaper goes through a chooser.
        tapBottom(R.string.more, R.string.set_as_wallpaper);
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        // A second long press on c3 selects it for favorite.
        touch(0, 1000);
        tapBottom(R.string.favorite, 0);
        GalleryApp.waitFor(() -> toasted(R.string.copy_file_count, "1"));
        // Favorite copies, so the picture is now in both folders.
        assertTrue(file("DCIM/Favorite/c3.jpg").exists());
        assertTrue(file("DCIM/Camera/c3.jpg").exists());
        // f1 plus the copy of c3 makes 2; the count changes only after the gallery reloads.
        GalleryApp.waitFor(() -> gallery.getAlbumSet().getMediaSets().get(album("Favorite")).realItemCount == 2);

        // The Favorite album is laid out as it opens: its first picture shows full screen.
        GalleryApp.back(main);
        touch(album("Favorite"), 0);
        touch(0, 0);
        // State 2 is the full-screen view, and its selected set holds the item shown.
        assertEquals(2, gallery.getState());
        assertEquals(file("DCIM/Favorite/c3.jpg").getPath(),
                ((MediaItem) ((MediaSetWrapper) GalleryPresenter.getSelectedSets().get(0)).mediaItems.get(0)).location);
        GalleryApp.back(main);
        // A long press on the first slot and a tap on the second select both favorites.
        touch(0, 1000);
        touch(1, 0);
        tapBottom(R.string.un_favorite, 0);
        GalleryApp.waitFor(() -> !file("DCIM/Favorite/c3.jpg").exists() && !file("DCIM/Favorite/f1.jpg").exists());
        // c3 already exists in Camera, so the returning copy takes the name c3_1.
        assertTrue(file("DCIM/Camera/c3_1.jpg").exists());
        assertTrue(file("DCIM/Camera/f1.jpg").exists());
        // The album is empty now: the notice, and the albums again.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.favorite_empty)));
        assertEquals(0, gallery.getState());
    }

    @Test
    public void detailsOfAPhotoWithItsExifAndPlaceAnAlbumAndASelection() throws Exception {
        File c3 = file("DCIM/Camera/c3.jpg");
        long time = c3.lastModified();
        // These tag values map to the dialog texts below: 0.008 s shows as "1/125 s", 35/1 as
        // "35.0mm", and 72/1 with unit 2 as "72ppi".
        exif(c3, ExifInterface.TAG_FOCAL_LENGTH, "35/1", ExifInterface.TAG_F_NUMBER, "2.8",
                ExifInterface.TAG_ISO_SPEED_RATINGS, "200", ExifInterface.TAG_WHITE_BALANCE, "0",
                ExifInterface.TAG_FLASH, "1", ExifInterface.TAG_EXPOSURE_TIME, "0.008",
                ExifInterface.TAG_X_RESOLUTION, "72/1", ExifInterface.TAG_Y_RESOLUTION, "72/1",
                ExifInterface.TAG_RESOLUTION_UNIT, "2", ExifInterface.TAG_GPS_LATITUDE, "48/1,51/1,30/1",
                ExifInterface.TAG_GPS_LATITUDE_REF, "N", ExifInterface.TAG_GPS_LONGITUDE, "2/1,17/1,40/1",
                ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
        start();
        // The gallery's scan thread looks the place up with Robolectric's Geocoder, told the address.
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "Champ de Mars, Paris");
        // The Geocoder sits in a private field of the scan thread, so it is read by reflection.
        // setFromLocation makes its shadow answer every lookup with that one address.
        Geocoder geocoder = ReflectionHelpers.getField(main.getScanThread(), "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        // Expected times use this pattern, to the second, in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // A long press on an album in the albums view selects the whole album. Its details give 1
        // album, its 3 items, and times from the oldest picture c1 to the newest c3.
        gallery.longPress(album("Camera"));
        run(panel.bottomBar, R.string.details);
        Dialog album = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.details_albums, 1), text(album, R.id.sets_num));
        assertEquals(app.getString(R.string.details_items, 3), text(album, R.id.set_item_num));
        assertEquals(app.getString(R.string.details_from, format.format(new Date(file("DCIM/Camera/c1.jpg").lastModified()))),
                text(album, R.id.start_time_details));
        assertEquals(app.getString(R.string.details_to, format.format(new Date(time))), text(album, R.id.end_time_details));
        album.dismiss();

        // Leaves select mode before opening the album.
        gallery.back();
        gallery.tap(album("Camera"));
        gallery.longPress(0);
        run(panel.bottomBar, R.string.details);
        Dialog photo = ShadowDialog.getLatestDialog();
        assertEquals("c3", text(photo, R.id.title_details));
        assertEquals(format.format(new Date(time / 1000 * 1000)), text(photo, R.id.time_details));
        // The size is formatted with the same FileSizeUtils call the dialog uses, so the check
        // holds whatever the JPEG's length is.
        assertEquals(FileSizeUtils.formatFileSize(c3.getPath()), text(photo, R.id.size_details));
        // The sample pictures are 160 x 120.
        assertEquals("160", text(photo, R.id.width_details));
        assertEquals("120", text(photo, R.id.height_details));
        assertEquals(c3.getPath(), text(photo, R.id.path_details));
        assertEquals("35.0mm", text(photo, R.id.focu_length_details));
        assertEquals("2.8", text(photo, R.id.aperture_details));
        assertEquals("200", text(photo, R.id.iso_details));
        assertEquals(app.getString(R.string.detail_white_balance_auto), text(photo, R.id.white_balance_details));
        assertEquals(app.getString(R.string.detail_flash_on), text(photo, R.id.flash_lamp_details));
        assertEquals("1/125 s", text(photo, R.id.expoture_time_details));
        assertEquals("72ppi", text(photo, R.id.resulotion_details));
        // The place is looked up on the scan thread and arrives later, so the test polls for the
        // row.
        GalleryApp.waitFor(() -> "Champ de Mars, Paris".equals(text(photo, R.id.location_details)));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.ll_location).getVisibility());
        photo.dismiss();

        // A photo without EXIF or a place: those rows are hidden.
        gallery.back();
        // c2 carries no EXIF tags or GPS.
        gallery.longPress(1);
        run(panel.bottomBar, R.string.details);
        Dialog plain = ShadowDialog.getLatestDialog();
        GalleryApp.waitFor(() -> plain.findViewById(R.id.ll_location).getVisibility() == View.GONE);
        for (int id : new int[]{R.id.focu_length_details, R.id.flash_lamp_details, R.id.resulotion_details}) {
            assertEquals(View.GONE, plain.findViewById(id).getVisibility());
        }
        plain.dismiss();

        // c2 stays selected after the dialog closes; adding c3 makes the two items the details
        // count.
        gallery.tap(0);
        run(panel.bottomBar, R.string.details);
        Dialog selection = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.details_items, 2), text(selection, R.id.set_item_num));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Copy and move, through the destination screen: CopyDestinationTest. */
    @Test
    public void rotateTurnsTheStoredOrientationAndTheTextures() throws Exception {
        // c3 is red on its left half, blue on its right; a clip has a green first frame.
        File c3 = file("DCIM/Camera/c3.jpg");
        long time = c3.lastModified();
        Bitmap halves = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(halves);
        canvas.clipRect(0, 0, 80, 120);
        // The clip limits the red fill to x 0..80, the left half, over the blue background.
        canvas.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(c3)) {
            halves.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Rewriting the JPEG moved its date. Restoring it keeps c3 the newest, at index 0.
        c3.setLastModified(time);
        Bitmap green = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        // The clip's frame at time 0 is green, 64 x 48.
        ShadowMediaMetadataRetriever.addFrame(video("DCIM/Camera", "v1.mp4").getPath(), 0, green);
        start();
        gallery.tap(album("Camera"));
        gallery.longPress(0);
        MediaItem item = (MediaItem) ((MediaSetWrapper) GalleryPresenter.getSelectedSets().get(0)).mediaItems.get(0);
        // 160 x 120 fitted into 100 px is 100 x 75, and (10, 37) lies in the red left half.
        Bitmap upright = texture(item);
        assertEquals(100, upright.getWidth());
        assertEquals(75, upright.getHeight());
        assertEquals(Color.RED, channel(upright.getPixel(10, 37)));
        run(panel.bottomBar, R.string.rotate_left);
        // Rotating left from 0 stores 270.
        assertEquals(270, (int) stored(c3));
        assertEquals(270, item.width);
        // Rotating ends select mode, so each further turn needs a new long press.
        assertTrue(GalleryPresenter.getSelectedSets().isEmpty());
        // Each right turn adds 90 modulo 360: 270 goes to 0, then 0 goes to 90.
        for (int turn : new int[]{0, 90}) {
            gallery.longPress(0);
            run(panel.bottomBar, R.string.rotate_right);
            assertEquals(turn, (int) stored(c3));
        }
        // Only the selected picture's orientation changes.
        assertEquals(0, (int) stored(file("DCIM/Camera/c2.jpg")));
        // Turned a quarter clockwise, the left half is on top.
        Bitmap turned = texture(item);
        assertEquals(75, turned.getWidth());
        assertEquals(100, turned.getHeight());
        // (37, 10) near the top is red, and (37, 90) near the bottom is blue.
        assertEquals(Color.RED, channel(turned.getPixel(37, 10)));
        assertEquals(Color.BLUE, channel(turned.getPixel(37, 90)));
        // Index 3 is the clip. Its 64 x 48 frame fitted into 100 px is 100 wide, with the green
        // centre at (50, 37).
        Bitmap clip = texture((MediaItem) gallery.getAlbumSet().getMediaSets().get(album("Camera")).getItems().get(3));
        assertEquals(100, clip.getWidth());
        assertEquals(Color.GREEN, channel(clip.getPixel(50, 37)));
    }

    /** The pixels of the texture the gallery draws for the item fitted into 100 px, as its texture thread makes them. */
    private Bitmap texture(MediaItem item) {
        // image is private, so it is called by reflection with the item, the 100 px size and true.
        GlTexture texture = ReflectionHelpers.callInstanceMethod(gallery, "image", ClassParameter.from(MediaItem.class, item),
                ClassParameter.from(int.class, 100), ClassParameter.from(boolean.class, true));
        // The loaded bitmap is cut to the texture's width and height from its top-left corner.
        return Bitmap.createBitmap(texture.load(main), 0, 0, texture.width, texture.height);
    }

    /** Color.RED, GREEN or BLUE: the pixel's strongest channel. */
    private static int channel(int pixel) {
        int r = Color.red(pixel);
        int g = Color.green(pixel);
        int b = Color.blue(pixel);
        // Ties fall through: equal red and green give GREEN or BLUE, and pure black gives BLUE. A
        // JPEG red such as (250, 5, 3) gives RED.
        return r > g && r > b ? Color.RED : g > b ? Color.GREEN : Color.BLUE;
    }

    /** Set as wallpaper, through the chooser to the wallpaper: WallpaperTest. */
    @Test
    public void selectAllDeselectAllAndTheOverflowModes() throws Exception {
        start();
        float w = width();
        gallery.tap(album("Camera"));
        gallery.longPress(0);
        // The title counts the selection; the singular "item" is used for 1, and for 0 below as
        // well.
        assertEquals("1 " + app.getString(R.string.item), PanelMenus.selectTitle(gallery));
        // The select bar spans the top: select all | (title) | deselect all. The mode button lies
        // over the middle of "deselect all", so it is tapped at its right end.
        tap(w / 6, PanelBase.dp(28));
        assertEquals(3, ((MediaSetWrapper) GalleryPresenter.getSelectedSets().get(0)).mediaItems.size());
        assertEquals("3 " + app.getString(R.string.items), PanelMenus.selectTitle(gallery));
        tap(w - PanelBase.dp(20), PanelBase.dp(28));
        assertTrue(GalleryPresenter.getSelectedSets().isEmpty());
        assertEquals("0 " + app.getString(R.string.item), PanelMenus.selectTitle(gallery));
        // Leaves select mode with the album still open.
        gallery.back();

        // The overflow strip at the top right opens a list below it: edit, layout; after layout,
        // slide and group.
        float stripX = w - PanelBase.dp(20);
        float stripY = PanelBase.dp(22);
        // 100dp in from the right is the middle of a 200dp list against the right edge. Rows of
        // 48dp start 40dp down, so row k is centred at 40 + 48 (k + 0.5) dp.
        float rowX = w - PanelBase.dp(100);
        tap(stripX, stripY);
        // Row 1, layout, swaps the list for slide and group.
        tap(rowX, PanelBase.dp(40 + 48 * 1.5f));
        tap(stripX, stripY);
        // Row 1 of the new list, group, gives state 3.
        tap(rowX, PanelBase.dp(40 + 48 * 1.5f));
        assertEquals(3, gallery.getState());
        tap(stripX, stripY);
        tap(rowX, PanelBase.dp(40 + 48 * 1.5f));
        tap(stripX, stripY);
        // Row 0, slide, brings state 1 back.
        tap(rowX, PanelBase.dp(40 + 48 * 0.5f));
        assertEquals(1, gallery.getState());
        // The mode button (100dp wide, 44dp from the right edge, 11dp down) does the same.
        tap(w - PanelBase.dp(94), PanelBase.dp(30));
        assertEquals(3, gallery.getState());
        tap(w - PanelBase.dp(94), PanelBase.dp(30));
        assertEquals(1, gallery.getState());
        // Edit enters select mode.
        tap(stripX, stripY);
        // Row 0 of the first list is edit; panel view mode 0 follows.
        tap(rowX, PanelBase.dp(40 + 48 * 0.5f));
        assertEquals(0, panel.getViewMode());

        gallery.back();
        // Two backs leave select mode and then the album, returning to the albums list.
        gallery.back();
        gallery.longPress(0);
        tap(w / 6, PanelBase.dp(28));
        // Select all in the albums view selects every album, here Camera and Screenshots.
        assertEquals(2, GalleryPresenter.getSelectedSets().size());
        assertEquals("2 " + app.getString(R.string.items), PanelMenus.selectTitle(gallery));
    }

    @Test
    public void editOpensThePhotoEditorTheVideoCutterAndTheCollagePicker() throws Exception {
        video("DCIM/Camera", "v1.mp4");
        File gif = file("Pictures/Gifs/g1.gif");
        // A small GIF file in its own folder, which makes a Gifs album.
        gif.getParentFile().mkdirs();
        Files.write(gif.toPath(), new byte[]{'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0,
                0, 2, 2, 'D', 1, 0, ';'});
        start();
        gallery.tap(album("Camera"));
        // A tap inside the album opens c2 full screen, state 2.
        gallery.tap(1);
        assertEquals(2, gallery.getState());
        // The features interstitial has no ad to show, so the editor opens once it is closed.
        edit();
        Intent editor = started();
        assertEquals("com.prisario.photoeditor.photoeditor.PhotoEditorActivity", editor.getComponent().getClassName());
        assertEquals(Uri.fromFile(file("DCIM/Camera/c2.jpg")), editor.getData());
        // The editor activity must be declared in the manifest for the intent to resolve.
        assertNotNull(app.getPackageManager().resolveActivity(editor, 0));

        // The full-screen view moves to index 3, the clip.
        gallery.tap(3);
        edit();
        Intent cutter = started();
        assertEquals("com.prisario.photoeditor.videoeditor.VideoCutActivity", cutter.getComponent().getClassName());
        assertEquals(Uri.fromFile(file("DCIM/Camera/v1.mp4")), cutter.getData());
        assertNotNull(app.getPackageManager().resolveActivity(cutter, 0));

        // Every selected picture goes to the collage picker; the clip does not.
        gallery.back();
        // A long press and three taps select c3, c2, c1 and the clip.
        gallery.longPress(0);
        gallery.tap(1);
        gallery.tap(2);
        gallery.tap(3);
        run(panel.editBar, R.string.collage);
        Intent collage = started();
        assertEquals("com.prisario.photoeditor.puzzle.select.PuzzleSelectActivity", collage.getComponent().getClassName());
        assertEquals(Arrays.asList(file("DCIM/Camera/c3.jpg").getPath(), file("DCIM/Camera/c2.jpg").getPath(),
                file("DCIM/Camera/c1.jpg").getPath()), collage.getStringArrayListExtra("images"));
        // The save folder is passed with a trailing slash and already exists when the picker
        // starts.
        assertEquals(file("DCIM/Collage").getPath() + "/", collage.getStringExtra("save_dir"));
        assertTrue(file("DCIM/Collage").isDirectory());
        assertNotNull(app.getPackageManager().resolveActivity(collage, 0));

        // A GIF is not edited: a notice instead.
        gallery.back();
        // Back to the albums list to open Gifs.
        gallery.back();
        gallery.tap(album("Gifs"));
        gallery.tap(0);
        edit();
        assertTrue(toasted(R.string.no_gif));
        assertNull(started());
    }

    @Test
    public void cameraButtonAsksForThePermissionThenOpensTheCamera() throws Exception {
        start();
        // The mode button of the albums sits 44dp from the right edge, 11dp down, 32dp square.
        float x = width() - PanelBase.dp(60);
        float y = PanelBase.dp(27);
        tap(x, y);
        // When the permission is denied, a dialog offers to ask again and the camera does not
        // open.
        answer(PackageManager.PERMISSION_DENIED);
        assertNotNull(TestViews.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                app.getString(R.string.camera_permission_ask_again)));
        assertNull(started());

        tap(x, y);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, started().getAction());
        // Once held, a tap opens the camera straight away.
        tap(x, y);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, started().getAction());
    }

    /** The system's prompt for the camera permission, answered. */
    private void answer(int result) {
        Intent request = started();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked));
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting on the shadow application makes later permission checks pass, which lets
            // the third tap skip the prompt.
            shadowOf(app).grantPermissions(asked);
        }
        // Delivers the result as the system's prompt would, with the names and one result per
        // name.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        // Lets the activity's posted handling of the result run before the caller reads started().
        GalleryApp.idle();
    }

    @Test
    public void moreOptionsFollowTheSelection() throws Exception {
        video("DCIM/Camera", "v1.mp4");
        start();
        // A whole album: copy and move only.
        gallery.longPress(album("Camera"));
        assertEquals(strings(R.string.copy, R.string.move), options(panel.bottomBar));

        // One still picture without a place, then two pictures, then pictures and a clip.
        gallery.back();
        gallery.tap(album("Camera"));
        // c2 alone has no GPS, so it gets no show-on-map entry.
        gallery.longPress(1);
        assertEquals(strings(R.string.set_as_wallpaper, R.string.copy, R.string.move, R.string.rename,
                R.string.rotate_left, R.string.rotate_right, R.string.crop), options(panel.bottomBar));
        // Adding c1 makes two items, so wallpaper and rename drop out.
        gallery.tap(2);
        assertEquals(strings(R.string.copy, R.string.move, R.string.rotate_left, R.string.rotate_right, R.string.crop),
                options(panel.bottomBar));
        // Adding the clip leaves only copy and move.
        gallery.tap(3);
        assertEquals(strings(R.string.copy, R.string.move), options(panel.bottomBar));
    }

    @Test
    public void editOptionsAndTheSlideshow() throws Exception {
        video("DCIM/Camera", "v1.mp4");
        GalleryApp.picture("DCIM/Favorite", "f1.jpg", Color.WHITE, System.currentTimeMillis() - 90_000);
        start();
        gallery.tap(album("Camera"));
        // Opens c3 full screen; the edit bar's "More" lists these options.
        gallery.tap(0);
        assertEquals(strings(R.string.slideshow, R.string.copy, R.string.move, R.string.favorite, R.string.rename,
                R.string.hide, R.string.rotate_left, R.string.rotate_right, R.string.crop), options(panel.editBar));
        // For the clip, rotate and crop drop out.
        gallery.tap(3);
        assertEquals(strings(R.string.slideshow, R.string.copy, R.string.move, R.string.favorite, R.string.rename,
                R.string.hide), options(panel.editBar));

        // The slideshow hides the panel and goes on to the next item every 3 s, round the album.
        gallery.tap(2);
        run(panel.editBar, R.string.slideshow);
        assertEquals(0, panel.getScale(), 0);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After 3 s the focus moves from 2 to 3, the clip.
        assertEquals(3, gallery.getSlotNavigator().getFocusIndex());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After 3 s more, the four-item album wraps round to index 0.
        assertEquals(0, gallery.getSlotNavigator().getFocusIndex());

        // In the favorite album un-favorite stands where favorite does.
        gallery.back();
        gallery.back();
        gallery.tap(album("Favorite"));
        gallery.tap(0);
        // Index 3 of the list, where favorite stood in the Camera album.
        assertEquals(app.getString(R.string.un_favorite), options(panel.editBar).get(3));
    }
}
