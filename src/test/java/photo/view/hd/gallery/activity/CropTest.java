/*
 * Drives a PICK with crop extras from start to finish. pick() resets the process and opens the
 * gallery for the caller. It taps the newest album and then its first photo, and starts the crop
 * screen from the intent the gallery asked for. It then saves and feeds the crop's result back
 * into the gallery, which may finish with that result for the caller. The tests read what comes
 * back: the returned bitmap, the written output file, or a cancelled crop with the gallery left
 * open.
 */
package photo.view.hd.gallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import photo.view.hd.gallery.R;

/**
 * Crop for a PICK caller: the gallery opens CropActivity (request 10) for the tapped photo with the
 * caller's extras, the crop box is seeded (no face is found here: face detection is native), and
 * save hands the cropped picture back through the gallery to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CropTest {
    /**
     * The external storage root, read when the test object is built; output files for the crop are
     * placed under it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final File storage = Environment.getExternalStorageDirectory();
    private MainActivity main;
    private CropActivity crop;

    @Before
    public void setUp() throws Exception {
        // pick() calls freshProcess again, but the picture files and the media provider set up
        // here stay in place for both picks within one test.
        GalleryApp.freshProcess();
        GalleryApp.samplePictures();
        GalleryApp.registerMediaStore();
    }

    /**
     * A caller's PICK with crop extras, sent on to the launcher as Android starts it; the newest
     * photo (c3, magenta) is tapped and its crop saved. What the caller gets, or null.
     */
    private Intent pick(Intent extras) throws Exception {
        // Clears the launched flag, the selection and FileProvider's roots left by an earlier pick
        // in the same test, so this pick starts from the launcher again.
        GalleryApp.freshProcess();
        main = GalleryApp.openFor(new Intent(Intent.ACTION_PICK).setType("image/*").putExtras(extras), GalleryApp.CALLER);
        GalleryApp.waitFor(() -> app.getString(R.string.pick_prompt).equals(ShadowToast.getTextOfLatestToast()));
        // The first tap opens album 0, Camera, the newest album. The second tap picks its item 0,
        // the newest photo.
        main.galleryController.tap(0);
        main.galleryController.tap(0);
        // In crop mode the gallery does not finish on the tap; it asks for a result from the crop
        // screen. The request code is checked before that intent is run.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(10, request.requestCode);
        // The gallery is passed as the calling activity so the crop screen's result has somewhere
        // to go.
        crop = GalleryApp.start(CropActivity.class, request.intent, main.getComponentName());
        // Saving before the crop box is seeded would have nothing to cut, so the save waits for
        // activeOverlay.
        GalleryApp.waitFor(() -> crop.activeOverlay != null);
        crop.findViewById(R.id.crop_save).performClick();
        GalleryApp.waitFor(crop::isFinishing);
        // Delivers the crop's code and data to the gallery as Android would, using the same intent
        // it requested.
        shadowOf(main).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // A gallery that is still running passed nothing to the caller, which shows up as null
        // here.
        return main.isFinishing() ? shadowOf(main).getResultIntent() : null;
    }

    /**
     * Compares alpha, red, green and blue separately, each within 8 of the expected value, because
     * JPEG shifts colours slightly. For example, 0xFFFF00FF read back as 0xFFFA03FC passes, since
     * each channel differs by at most 5.
     */
    private static void assertColor(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 8);
        }
    }

    @Test
    public void aFixedRatioCropReturnsABitmapOfThatRatioOrWritesTheOutput() throws Exception {
        Intent result = pick(new Intent().putExtra("crop", "true").putExtra("aspectX", 4).putExtra("aspectY", 3));
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        Bitmap cropped = result.getParcelableExtra("data");
        // The box is 4/5 of the 160 x 120 photo's short side, cut to 4:3.
        assertEquals(96, cropped.getWidth());
        // 96 x 3 / 4 = 72 keeps the 4:3 ratio. The centre pixel (48, 36) must still be the photo's
        // magenta.
        assertEquals(72, cropped.getHeight());
        assertColor(Color.MAGENTA, cropped.getPixel(48, 36));

        // With output set, the crop is written to that file and the result carries its Uri.
        // outputX and outputY scale the 1:1 box to exactly 40 x 40.
        File out = new File(storage, "cropped.jpg");
        result = pick(new Intent().putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra("outputX", 40).putExtra("outputY", 40).putExtra("output", Uri.fromFile(out)));
        assertEquals(Uri.fromFile(out), result.getData());
        Bitmap written = BitmapFactory.decodeFile(out.getPath());
        assertEquals(40, written.getWidth());
        assertEquals(40, written.getHeight());
        assertColor(Color.MAGENTA, written.getPixel(20, 20));
    }

    @Test
    public void aCircleCropIsRoundAndAnOutputThatCantBeWrittenIsNoResult() throws Exception {
        // The gallery turns crop "circle" into the String extra circleCrop "true".
        Bitmap round = pick(new Intent().putExtra("crop", "circle")).getParcelableExtra("data");
        // A corner pixel lies outside the circle and must be fully transparent, while the centre
        // keeps the photo's colour.
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        assertColor(Color.MAGENTA, round.getPixel(round.getWidth() / 2, round.getHeight() / 2));

        // Nothing here creates the missing folder, so writing the crop there fails.
        Uri nowhere = Uri.fromFile(new File(storage, "missing/cropped.jpg"));
        // A failed write makes the crop finish with RESULT_CANCELED. The gallery then stays open,
        // so pick() returns null.
        assertNull(pick(new Intent().putExtra("crop", "true").putExtra("output", nowhere)));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertFalse(main.isFinishing());
        assertTrue(crop.isFinishing());
    }
}
