/*
 * Sets up and drives the collage screens for a test. The constructor writes JPEG photos and
 * prepares the device before the host activity starts; openPicker and openEditor then follow the
 * gallery's launch path one screen at a time. next turns whatever the last screen started into a
 * running activity through start, which keeps every controller so close can destroy them newest
 * first. The static helpers idle the main looper, poll a condition, find views and rows, and
 * compare colours with JPEG tolerance.
 */
package com.prisario.photoeditor.puzzle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.providers.media.MediaProvider;
import com.bumptech.glide.Glide;
import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.model.EditorLauncher;
import com.prisario.photoeditor.puzzle.editor.PuzzleActivity;
import com.prisario.photoeditor.puzzle.select.PuzzleSelectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The collage screens as the gallery starts them: real JPEG files on mounted external storage, the
 * MediaStore stand-in registered, a device that reports OpenGL ES 2.0 (GPUImage asks), and each
 * screen built from the intent the previous one started.
 */
public final class PuzzleScreens {
    public static final String SAVE_DIR = "DCIM/Collage/";
    /**
     * Every activity started here, in start order; close walks it backwards.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    public final Activity host;
    public PuzzleSelectActivity picker;
    /**
     * How many photos were written, which is the item count the picker's grid must reach.
     */
    private final int images;

    /**
     * Writes the images (path under external storage, colour) first: the stand-in lists the files
     * it finds when it starts.
     */
    public PuzzleScreens(Object... pathsAndColors) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Arguments alternate path then colour; an odd count fails on the missing colour, and
        // wrong types fail the casts.
        for (int i = 0; i < pathsAndColors.length; i += 2) {
            image((String) pathsAndColors[i], (Integer) pathsAndColors[i + 1]);
        }
        // Registered after the files exist, under the media authority, so content queries reach
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        host = start(Activity.class, new Intent());
        images = pathsAndColors.length / 2;
    }

    public static File file(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    public static File image(String path, int color) throws Exception {
        File file = file(path);
        file.getParentFile().mkdirs();
        // 60 x 40: the left half in the colour, the right half white
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(color);
        new Canvas(bitmap).drawRect(0, 0, 30, 40, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /**
     * The picker, opened as the gallery's collage entry opens it.
     */
    public <T extends Activity> T openPicker(List<String> images) {
        // The save folder is passed with a trailing slash; images may be null, as openEditor
        // passes it.
        EditorLauncher.startPuzzleSelect(host, images, file(SAVE_DIR).getPath() + "/");
        return next(host);
    }

    /**
     * The collage editor over the first count photos of the picker's grid (newest first).
     */
    public PuzzleActivity openEditor(int count) throws Exception {
        picker = openPicker(null);
        RecyclerView grid = (RecyclerView) picker.findViewById(IdRes.image_list);
        // The grid fills after MediaProvider is queried, so this waits until it lists every
        // written photo.
        waitFor(() -> grid.getAdapter().getItemCount() == images);
        for (int i = 0; i < count; i++) {
            row(grid, i).performClick();
        }
        picker.findViewById(IdRes.selectDoneButton).performClick();
        return next(picker);
    }

    /**
     * Builds the screen that from started last.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T next(Activity from) {
        // getNextStartedActivity consumes the intent, so each started screen is built once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        try {
            // The class comes from the intent's component. The cast to T is unchecked, so a wrong
            // expected type fails only where the caller uses the result.
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Closes what is still open, newest first, so the static registers start empty next time.
     */
    public void close() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isDestroyed()) {
                controllers.get(i).pause().stop().destroy();
            }
        }
        idle();
        // Glide keeps a process-wide singleton; tearing it down lets the next test build a fresh
        // one.
        Glide.tearDown();
    }

    /**
     * Lets the main thread run what the workers, Glide and animations posted, until check holds.
     */
    public static void waitFor(Callable<Boolean> check) throws Exception {
        // Up to 500 rounds, each idling the main looper and then sleeping 10 ms so background
        // threads can progress: about five seconds of real waiting at most.
        for (int i = 0; i < 500; i++) {
            idle();
            if (check.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    public static void idle() {
        // Advances the paused main looper's clock by 500 ms, running everything posted up to then,
        // delayed tasks included.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /**
     * The first view of that type in the tree under root, or null.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, with root checked before its children, so the match nearest the top of the
        // leftmost branch wins.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The colour of the image shown at (x, y), as fractions of its width and height.
     */
    public static int pixel(ImageView view, float x, float y) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Scales by size minus one so 1.0 lands on the last pixel; on a 60x40 image, (0.5, 0.5)
        // reads (29, 19).
        return bitmap.getPixel((int) (x * (bitmap.getWidth() - 1)), (int) (y * (bitmap.getHeight() - 1)));
    }

    /**
     * Equal but for JPEG's small shifts.
     */
    public static boolean near(int color, int expected) {
        // Red, green and blue may each differ by up to 23; alpha is not compared.
        return Math.abs(Color.red(color) - Color.red(expected)) < 24 && Math.abs(Color.green(color) - Color.green(expected)) < 24
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 24;
    }

    /**
     * The bound row of a list at position, after laying it out there.
     */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
