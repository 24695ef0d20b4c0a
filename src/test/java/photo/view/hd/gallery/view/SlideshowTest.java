/*
 * Each test opens the gallery with a copy of SLIDESHOW after setUp has reset the process, written
 * the sample pictures and registered the media store. The first test swaps a bitmap-backed holder
 * into the surface's shadow and calls surfaceCreated itself. It then advances the main looper,
 * reading the bitmap's centre pixel through assertShows after each step. Destroying and recreating
 * the surface checks that drawing stops and resumes. The second test removes external storage
 * before opening, which must end the screen with the no-SD-card toast.
 */
package photo.view.hd.gallery.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.activity.GalleryApp;
import photo.view.hd.gallery.activity.MainActivity;

/**
 * The slideshow an app asks for with VIEW of the images collection and "slideshow": the gallery
 * shows a CrossfadeSurfaceView fed by DefaultModel, which reads MediaStore newest first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SlideshowTest {
    /**
     * Shared by both tests; each passes a copy, so nothing the screen adds to its intent reaches
     * the other test.
     */
    private static final Intent SLIDESHOW = new Intent(Intent.ACTION_VIEW)
            .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image")
            .putExtra("slideshow", true);
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        GalleryApp.freshProcess();
        GalleryApp.samplePictures();
        GalleryApp.registerMediaStore();
    }

    /** The colour at the middle of screen, within what JPEG keeps of it. */
    private static void assertShows(int color, Bitmap screen) {
        // The centre of the 90 by 160 bitmap is (45, 80).
        int shown = screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2);
        // Shifts 0, 8 and 16 compare blue, green and red, each within 8, and skip alpha: MAGENTA,
        // 0xFFFF00FF, needs about 255, 0, 255.
        for (int shift = 0; shift < 24; shift += 8) {
            // Parsed as (color >> shift) & 0xFF, since the shift binds tighter than &.
            assertEquals(color >> shift & 0xFF, shown >> shift & 0xFF, 8);
        }
    }

    @Test
    public void theSurfaceShowsOneImageAfterAnotherFromMediaStore() throws Exception {
        MainActivity main = GalleryApp.openFor(new Intent(SLIDESHOW), null);
        // The slideshow view is the first child of the content frame.
        CrossfadeSurfaceView surface = (CrossfadeSurfaceView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric's surface has no canvas; this one draws into a bitmap.
        final Bitmap screen = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                // Every frame draws into the same bitmap, which the test then reads.
                return new Canvas(screen);
            }

            @Override
            public Rect getSurfaceFrame() {
                return new Rect(0, 0, screen.getWidth(), screen.getHeight());
            }
        };
        // Replaces the shadow's private fakeSurfaceHolder by name, so the view's getHolder hands
        // out this bitmap-backed holder.
        ReflectionHelpers.setField(Shadow.extract(surface), "fakeSurfaceHolder", holder);
        // Called by hand because no real surface is ever created here; the frames start from this
        // call.
        surface.surfaceCreated(holder);

        // Each picture stays 2 s, then fades over 2 s into the next: c3, c2, c1, newest first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertShows(Color.MAGENTA, screen);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertShows(Color.BLUE, screen);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertShows(Color.RED, screen);

        // Without a surface no frame is drawn; a new surface starts them again.
        surface.surfaceDestroyed(holder);
        // Black marks any frame drawn after this point, since a frame would paint a picture over
        // it.
        screen.eraseColor(Color.BLACK);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertShows(Color.BLACK, screen);
        surface.surfaceCreated(holder);
        // 100 ms is enough: the new surface gets a frame almost at once, still showing the third
        // picture.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertShows(Color.RED, screen);
    }

    @Test
    public void withoutStorageTheSlideshowEndsAtOnce() throws Exception {
        // Set before the screen opens, so the check happens during start and the screen is already
        // finishing on return.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MainActivity main = GalleryApp.openFor(new Intent(SLIDESHOW), null);
        assertTrue(main.isFinishing());
        assertEquals(app.getString(R.string.no_sd_card), ShadowToast.getTextOfLatestToast());
    }
}
