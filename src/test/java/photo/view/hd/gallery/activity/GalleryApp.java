/*
 * Helpers that put the app through a real start. picture() and samplePictures() write coloured
 * JPEGs under external storage, and registerMediaStore() mounts storage and serves the media
 * authority with MediaProvider. launch(), openFor() and open() then walk the launcher, privacy
 * dialog and permission request to a loaded MainActivity. Every activity is built through start(),
 * which keeps its controller in last so a test can take it on through pause, stop and destroy.
 * freshProcess() must run before a new launch, because the launched flag, the selection and
 * FileProvider's cache are static and keep values from an earlier launch. waitFor() and idle()
 * advance the main looper so queued work runs.
 */
package photo.view.hd.gallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.providers.media.MediaProvider;
import com.lb.library.LaunchState;
import com.lb.library.TestViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.actionmenu.GalleryPresenter;
import photo.view.hd.gallery.entity.MediaSet;
import photo.view.hd.gallery.model.media.FolderStore;
import photo.view.hd.gallery.view.GalleryGLView;

/**
 * Runs the app as Android does, for the tests and the README's start: pictures on external
 * storage, the MediaStore stand-in registered, the manifest's launcher started, the privacy prompt
 * and the storage permission answered as a user would.
 */
public final class GalleryApp {
    /** Another app, waiting for a result. */
    public static final ComponentName CALLER = new ComponentName("com.example.caller", "com.example.caller.Main");
    /**
     * The Robolectric application, used to resolve intents against the manifest and to read
     * strings.
     */
    private static final Application app = RuntimeEnvironment.getApplication();
    /** The activity started last, to take it on through its life. */
    static ActivityController<?> last;

    /** A JPEG of one colour under folder on external storage, dated time. */
    public static File picture(String folder, String name, int color, long time) throws IOException {
        // The result of mkdirs is ignored: it returns false when the folder already exists, and
        // the write below still goes ahead.
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        // Every picture is 160 x 120, the size from which the crop tests compute their expected
        // box.
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The times passed in set the order the tests expect, so each call gives its own.
        file.setLastModified(time);
        return file;
    }

    /** Two albums: Camera (newest, three pictures) and Screenshots (two). */
    public static void samplePictures() throws IOException {
        // Pictures are 10 seconds apart. c3 at now - 10 s is the newest picture, and Camera's
        // newest is later than Screenshots' newest at now - 40 s, so Camera comes first.
        long now = System.currentTimeMillis();
        picture("Pictures/Screenshots", "s1.jpg", Color.GREEN, now - 50_000);
        picture("Pictures/Screenshots", "s2.jpg", Color.YELLOW, now - 40_000);
        picture("DCIM/Camera", "c1.jpg", Color.RED, now - 30_000);
        picture("DCIM/Camera", "c2.jpg", Color.BLUE, now - 20_000);
        picture("DCIM/Camera", "c3.jpg", Color.MAGENTA, now - 10_000);
    }

    /**
     * A new process: the app is not launched yet, nothing is selected, and FileProvider has not
     * found its roots (the storage folder is each test's own).
     */
    public static void freshProcess() {
        // All three values are static. Clearing the FileProvider cache, found by its field name,
        // makes the next use resolve its roots again under the current storage folder.
        LaunchState.getInstance().setLaunched(false);
        GalleryPresenter.getSelectedSets().clear();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** External storage is mounted, and the stand-in lists its files as it is made. */
    public static void registerMediaStore() {
        // Without the mounted state, external storage reads as unavailable to the app.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** A new process with the sample pictures on storage: the gallery opened from the launcher. */
    public static MainActivity sampleGallery() throws Exception {
        // The order matters: the state is reset first, then the files are written, then the
        // provider is registered so it lists those files.
        freshProcess();
        samplePictures();
        registerMediaStore();
        // A null intent makes launch() use the manifest's MAIN intent.
        return open(launch(null));
    }

    /** The activity built from intent as Android starts it, for a caller waiting for a result if given. */
    public static <T extends Activity> T start(Class<T> type, Intent intent, ComponentName caller) {
        // buildActivity only constructs the activity. The calling activity must be set on its
        // shadow before setup() runs onCreate, where the activity may read it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        last = controller;
        if (caller != null) {
            shadowOf(controller.get()).setCallingActivity(caller);
        }
        // setup() moves the activity through create, start, post-create, resume and visible.
        return controller.setup().get();
    }

    /** The manifest's launcher activity, started with intent (MAIN when null). */
    public static WelcomeActivity launch(Intent intent) throws Exception {
        // Resolves MAIN/LAUNCHER against the manifest to find the launcher class by lookup, not by
        // name. The cast below then requires it to be WelcomeActivity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String launcher = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        Intent start = intent != null ? intent : main;
        // A given intent keeps its action, data and extras but is aimed at the launcher class.
        start.setClassName(app, launcher);
        return (WelcomeActivity) start(Class.forName(launcher).asSubclass(Activity.class), start, null);
    }

    /**
     * What an app's intent reaches: the gallery screen it resolves to, sent on to the launcher
     * first, for a caller waiting for a result if given.
     */
    public static MainActivity openFor(Intent intent, ComponentName caller) throws Exception {
        // The intent must reach MainActivity through the manifest's filters. MainActivity then
        // finishes at once and passes the intent on, and the launcher is started with that intent
        // and the same caller.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        MainActivity first = start(MainActivity.class, intent, caller);
        assertTrue(first.isFinishing());
        return open(start(WelcomeActivity.class, shadowOf(first).getNextStartedActivity(), caller));
    }

    /** The index of the album named name on the gallery's albums screen, -1 when there is none. */
    public static int album(MainActivity main, String name) {
        List<MediaSet> albums = main.galleryController.getAlbumSet().getMediaSets();
        for (int i = 0; i < albums.size(); i++) {
            if (name.equals(albums.get(i).name)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the button with this text in the latest dialog. */
    public static void clickInDialog(int text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestViews.find(dialog.getWindow().getDecorView(), app.getString(text).toUpperCase()).performClick();
        idle();
    }

    /** Agrees to the privacy prompt when it shows, grants storage when asked, opens the gallery. */
    public static MainActivity open(WelcomeActivity welcome) throws Exception {
        // The privacy prompt only shows until it has been agreed, so later launches go past this
        // check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            clickInDialog(R.string.privacy_agree);
        }
        idle();
        // A permission request is answered as granted, and the result is fed straight back since
        // nothing here shows a system prompt.
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            idle();
        }
        // The launcher's last started intent leads on to the gallery screen.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // Clears the folder list so the wait below only passes once the new MainActivity has
        // loaded its own folders.
        FolderStore.getInstance().setFolders(null);
        // FLAG_ACTIVITY_FORWARD_RESULT means the launcher handed its caller on, so the gallery is
        // given that caller and its result reaches it.
        boolean forward = (next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0;
        MainActivity main = start(MainActivity.class, next, forward ? welcome.getCallingActivity() : null);
        waitFor(() -> FolderStore.getInstance().getFolders() != null);
        return main;
    }

    /** Runs the main looper, its clock going on, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds, about 10 s of real time and 20 s of looper time. The sleep lets
        // background loading move on before the looper runs what it has posted.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // Fails the test when the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** A finger on the GL gallery at the middle of rect, held for holdMs (a tap, or a long press). */
    public static void touch(GalleryGLView view, RectF rect, long holdMs) {
        // Both events share one down time. ACTION_UP is stamped after the looper clock has moved
        // by holdMs, so 0 reads as a tap and the tests' 1000 ms as a long press.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        ShadowLooper.idleMainLooper(holdMs, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                rect.centerX(), rect.centerY(), 0));
        idle();
    }

    /** The back key, pressed and let go. */
    public static void back(Activity activity) {
        // Sends both halves of the key press, then runs what they post.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
