/*
 * Each test starts from the sample gallery and ends by reading the system bitmap held by
 * Robolectric's WallpaperManager shadow. The first test follows the app's own path: item 0 is
 * tapped and long-pressed, and the menu entry yields a chooser wrapping ATTACH_DATA. That wrapped
 * intent must resolve to ImagePickerActivity, and the screen, started explicitly, must finish with
 * RESULT_OK after setting a 160 by 120 magenta bitmap. The second sends ATTACH_DATA for a media
 * row the test expects to be absent, which must end with RESULT_CANCELED and no wallpaper.
 */
package photo.view.hd.gallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.actionmenu.PanelMenus;

/**
 * Set as wallpaper: the gallery's option opens the ATTACH_DATA chooser, which offers ImagePickerActivity;
 * it decodes the photo and sets it through Robolectric's WallpaperManager.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = GalleryApp.sampleGallery();
    }

    private Bitmap wallpaper() {
        // Returns null while no bitmap was set for FLAG_SYSTEM, which the failing case asserts.
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void theChosenPhotoBecomesTheWallpaper() throws Exception {
        main.galleryController.tap(0);
        main.galleryController.longPress(0);
        PanelMenus.run(main.galleryController, app.getString(R.string.set_as_wallpaper));
        // A normal album's photo goes through the "set picture as" chooser, which offers this screen.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(ImagePickerActivity.class.getName(),
                app.getPackageManager().resolveActivity(attach, 0).activityInfo.name);
        ImagePickerActivity picker = GalleryApp.start(ImagePickerActivity.class,
                attach.setClass(app, ImagePickerActivity.class), null);
        // The picker finishes on its own after work the test does not drive; waitFor polls until
        // then.
        GalleryApp.waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Bitmap wallpaper = wallpaper();
        assertEquals(160, wallpaper.getWidth());
        assertEquals(120, wallpaper.getHeight());
        int magenta = wallpaper.getPixel(80, 60);
        // The centre pixel (80, 60) of the 160 by 120 bitmap; the thresholds of 240 and 16 leave
        // room for small colour drift in the decoded photo.
        assertTrue(Color.red(magenta) > 240 && Color.green(magenta) < 16 && Color.blue(magenta) > 240);
        // The picture's temporary copy is gone.
        for (String name : picker.getCacheDir().list()) {
            assertTrue(name, !name.endsWith(".jpg"));
        }
    }

    @Test
    public void aPictureThatCantBeReadEndsTheScreenWithoutAWallpaper() {
        // Another app's "set as" reaches the screen through its ATTACH_DATA filter.
        Intent attach = new Intent(Intent.ACTION_ATTACH_DATA)
                .setDataAndType(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "9999"), "image/*");
        assertEquals(ImagePickerActivity.class.getName(),
                app.getPackageManager().resolveActivity(attach, 0).activityInfo.name);
        ImagePickerActivity picker = GalleryApp.start(ImagePickerActivity.class,
                attach.setClass(app, ImagePickerActivity.class), null);
        // Checked right after start with no wait: an unreadable picture ends the screen while it
        // is being created.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(wallpaper());
    }
}
