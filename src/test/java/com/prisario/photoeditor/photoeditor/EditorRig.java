/*
 * Shared setup for the editor tests. It writes a two-colour JPEG, prepares storage, a GL ES 2
 * configuration and the media provider, starts PhotoEditorActivity from an Intent carrying the
 * file's Uri, and then drives the app's worker thread and the main looper until a condition holds.
 * Tests call device() first, then image() and open(). open() resets the EditHistory singleton,
 * which would otherwise carry entries from one test into the next. idle() and waitFor() are how
 * background work moves forward, so assertions on results made off the main thread must follow one
 * of them.
 */
package com.prisario.photoeditor.photoeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.android.providers.media.MediaProvider;
import com.prisario.photoeditor.thread.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Starts the editor the way the gallery does (an Intent with a real JPEG file's Uri) on a device
 * with the MediaStore stand-in registered, which files a scanned image under a content Uri, and
 * lets its worker, Glide and the main looper run.
 */
public final class EditorRig {
    public static final Context context = RuntimeEnvironment.getApplication();

    /** A 200x100 JPEG: left half red, right half blue. */
    public static File image(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.RED);
        // Overwrites columns 100 to 199 with blue after the red fill, so pixel (50,50) reads red
        // and (150,50) reads blue.
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), name);
        FileOutputStream out = new FileOutputStream(file);
        // Quality 100 keeps the colours close, but decoding still shifts them slightly, which
        // near() allows for.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }

    /** Mounted storage with 100 MB free, a GL ES 2 device, and the MediaStore stand-in. */
    public static void device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // At Robolectric's 4096 bytes a block, 25000 available blocks come to 102,400,000 bytes,
        // well above the 50,000,000 that PhotoEditorActivityTest's low-space case is built around.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 25000, 25000);
        glEs2(context);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** Reports OpenGL ES 2.0, which GPUImage asks for. */
    private static void glEs2(Context context) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    /** The editor open() started last, e.g. to recreate it. */
    public static ActivityController<PhotoEditorActivity> controller;

    /** Opens the editor on a fresh history, as after the last editor's onDestroy. */
    public static PhotoEditorActivity open(File file, String outputDir) {
        // Resetting first matters because the wait below treats any history entry as the newly
        // opened image.
        EditHistory.getInstance().reset();
        Intent intent = new Intent(context, PhotoEditorActivity.class).setData(Uri.fromFile(file));
        if (outputDir != null) {
            intent.putExtra("OUTPUT_DIR_KEY", outputDir);
        }
        controller = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup();
        glEs2(controller.get());
        // Returns only once the opened image has entered history, which happens off the main
        // thread. If it never does, waitFor fails with "timed out".
        waitFor(() -> EditHistory.getInstance().getUndoCount() > 0);
        return controller.get();
    }

    /** Taps a tool in the editor's menu and gives back the tool screen it opened. */
    public static android.support.v4.app.Fragment tool(PhotoEditorActivity editor, int menuId) {
        // The click is handled at once, but the fragment transaction runs on the main looper, so
        // idle() must run before the container is read.
        editor.findViewById(menuId).performClick();
        idle();
        return editor.getSupportFragmentManager().findFragmentById(com.prisario.photoeditor.IdRes.fragment_container);
    }

    /** Drags one finger over a view in ten steps. */
    public static void drag(android.view.View view, float x0, float y0, float x1, float y1) {
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i places the finger at fraction i/10 of the way. For x going from 0 to 100 the
            // moves land on 10, 20 ... 100, so the last move equals the ACTION_UP point.
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Runs the editor's worker and the main looper until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked after each idle() rather than before, so a condition met by
        // pending work is seen without a sleep. The 1500 rounds of at least 10 ms give at least 15
        // seconds before the final assertion fails.
        for (int i = 0; i < 1500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets every task handed to the worker so far finish, then runs what they posted. */
    public static void idle() {
        // Three rounds, because a task run on the worker may post to the main looper, and that
        // callback may hand the worker more work.
        for (int i = 0; i < 3; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            // The latch opens only when the worker reaches this task, which the wait relies on
            // coming after the tasks handed over earlier. After 10 seconds the round goes on
            // whether or not the latch opened.
            ThreadUtils.runOnWorker(latch::countDown);
            try {
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The editor's current image, decoded from the top of its history. */
    public static Bitmap current() {
        byte[] bytes = EditHistory.getInstance().getCurrentBytes();
        return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Colour distance, so JPEG rounding passes and a different colour does not. */
    public static boolean near(int expected, int actual) {
        // Sums the absolute differences of the three channels and requires the total to be under
        // 60. Red (255,0,0) against a decoded (250,3,2) gives 10 and passes; against blue
        // (0,0,255) it gives 510 and fails. Alpha is not compared.
        return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 60;
    }

    /** The file behind a media Uri, as the MediaStore stand-in files it. */
    public static File path(Uri uri) {
        // Reads the _data column, the file path the provider stored for the row, taking the first
        // row of the result.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        return file;
    }
}
