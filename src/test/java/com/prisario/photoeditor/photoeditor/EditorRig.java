package com.prisario.photoeditor.photoeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.prisario.photoeditor.thread.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Starts the editor the way the gallery does (an Intent with a real JPEG file's Uri), lets its
 * worker, Glide and the main looper run, and stands in for the media scanner, which Robolectric
 * lacks: scanning a file gives it a content Uri whose row holds the path.
 */
public final class EditorRig {
    public static final Context context = RuntimeEnvironment.getApplication();

    /** A 200x100 JPEG: left half red, right half blue. */
    public static File image(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.RED);
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }

    /** Mounted storage with 100 MB free, a GL ES 2 device, and the scanner stand-in. */
    public static void device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 25000, 25000);
        glEs2(context);
        Robolectric.setupContentProvider(Scanner.class, "media");
    }

    /** A fresh history, as after the last editor's onDestroy. */
    private static void glEs2(Context context) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    public static PhotoEditorActivity open(File file, String outputDir) {
        EditHistory.getInstance().reset();
        Intent intent = new Intent(context, PhotoEditorActivity.class).setData(Uri.fromFile(file));
        if (outputDir != null) {
            intent.putExtra("OUTPUT_DIR_KEY", outputDir);
        }
        ActivityController<PhotoEditorActivity> controller = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup();
        glEs2(controller.get());
        waitFor(() -> EditHistory.getInstance().getUndoCount() > 0);
        return controller.get();
    }

    /** Taps a tool in the editor's menu and gives back the tool screen it opened. */
    public static android.support.v4.app.Fragment tool(PhotoEditorActivity editor, int menuId) {
        editor.findViewById(menuId).performClick();
        idle();
        return editor.getSupportFragmentManager().findFragmentById(com.prisario.photoeditor.IdRes.fragment_container);
    }

    /** Drags one finger over a view in ten steps. */
    public static void drag(android.view.View view, float x0, float y0, float x1, float y1) {
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Runs the editor's worker and the main looper until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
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
        for (int i = 0; i < 3; i++) {
            CountDownLatch latch = new CountDownLatch(1);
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
        return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 60;
    }

    /** The media scanner stand-in: "scan_file" files a row for the path. */
    public static final class Scanner extends ContentProvider {
        static final String MEDIA = "content://media/external/images/media/";
        static final List<String> paths = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            paths.add(arg);
            Uri uri = Uri.parse(MEDIA + paths.size());
            shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> {
                try {
                    return new FileInputStream(arg);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, uri);
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (!uri.toString().startsWith(MEDIA)) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{paths.get(Integer.parseInt(uri.getLastPathSegment()) - 1)});
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 1;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
