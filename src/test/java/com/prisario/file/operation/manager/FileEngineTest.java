/*
 * Runs MediaIndexManager's copy, move and delete on real PNG files under external storage, with
 * MediaProvider registered for the "media" authority so MediaStore queries work. setUp writes two
 * camera images, registers the provider and initialises the manager. run queues one operation,
 * pumps the main looper until the callback delivers its list of completed tasks, and returns that
 * list. row reads a file's MediaStore _id and width. Each test then checks files on disk, those
 * rows, the media list or the scanner's saved paths.
 */
package com.prisario.file.operation.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;
import com.prisario.file.document.MediaListLoader;
import com.prisario.file.model.MediaItem;
import com.prisario.file.operation.callback.FileOperationCallback;
import com.prisario.file.task.FileCopyTask;
import com.prisario.file.task.ImageFileTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Copy, move and delete through MediaIndexManager as the gallery's tool/FileOperations queues them,
 * with real image files on external storage and the MediaStore stand-in registered.
 */
@RunWith(RobolectricTestRunner.class)
public class FileEngineTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File root;
    private File a;
    private File b;

    @Before
    public void setUp() throws Exception {
        root = Environment.getExternalStorageDirectory();
        // The images are written before MediaProvider is set up; the delete test re-registers the
        // provider after adding a file, as rows come from the files present at setup.
        a = image("DCIM/Camera/a.png", 10, 20);
        b = image("DCIM/Camera/b.png", 30, 40);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        MediaIndexManager.getInstance().init(app);
    }

    /**
     * Writes a blank ARGB PNG of the given size, creating parent folders as needed; the width is
     * what row later reads back, for example 10 for a.png.
     */
    private File image(String path, int width, int height) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Builds one ImageFileTask per source, all with the same destination folder; a null dest
     * leaves destPath null, which is how the delete tasks are built.
     */
    private static List<FileCopyTask> tasks(File dest, File... sources) {
        List<FileCopyTask> tasks = new ArrayList<>();
        for (File source : sources) {
            FileCopyTask task = new ImageFileTask();
            task.sourcePath = source.getPath();
            task.destPath = dest == null ? null : dest.getPath();
            tasks.add(task);
        }
        return tasks;
    }

    /** Runs one queued operation and returns what its callback got on the main thread. */
    private static List run(int operation, List<FileCopyTask> tasks) throws Exception {
        // A one-slot array, because the anonymous callback can only write through an effectively
        // final local.
        final List[] result = new List[1];
        FileOperationCallback callback = new FileOperationCallback() {
            @Override
            public void onComplete(List list) {
                result[0] = list;
            }
        };
        MediaIndexManager manager = MediaIndexManager.getInstance();
        // 0 copies, 1 moves, and any other number deletes.
        if (operation == 0) {
            manager.copy(tasks, callback, new FileOperationOptions());
        } else if (operation == 1) {
            manager.move(tasks, callback, new FileOperationOptions());
        } else {
            manager.delete(tasks, callback, new FileOperationOptions());
        }
        // Polls up to 1000 times at 10 ms intervals, about ten seconds, idling the main looper
        // each time so a callback posted there gets to run.
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("callback ran", result[0]);
        return result[0];
    }

    /** The MediaStore row of a path: its _id and width, or null. */
    private long[] row(File file) {
        // Matches the row by its _data path; a file without a row gives null, which the tests use
        // to show that a row was removed.
        Cursor cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "width"}, "_data = ?", new String[]{file.getPath()}, null);
        try {
            return cursor.moveToFirst() ? new long[]{cursor.getLong(0), cursor.getLong(1)} : null;
        } finally {
            cursor.close();
        }
    }

    @Test
    public void copiesFilesWithTheirMediaStoreRowsAndIndexesThem() throws Exception {
        File album = new File(root, "Pictures/Album");
        assertEquals(2, run(0, tasks(album, a, b)).size());

        File copyA = new File(album, "a.png");
        File copyB = new File(album, "b.png");
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(copyA.toPath()));
        assertArrayEquals(Files.readAllBytes(b.toPath()), Files.readAllBytes(copyB.toPath()));
        assertTrue(a.exists());
        // Index 1 is the width column, so the copies' rows must carry the source widths 10 and 30.
        assertEquals(10, row(copyA)[1]);
        assertEquals(30, row(copyB)[1]);

        List<String> indexed = new ArrayList<>();
        // The media list must name exactly the two copies, a before b.
        for (Object item : MediaListLoader.loadMediaList()) {
            indexed.add(((MediaItem) item).path);
        }
        assertEquals(Arrays.asList(copyA.getPath(), copyB.getPath()), indexed);
    }

    @Test
    public void movesAFileAndItsMediaStoreRow() throws Exception {
        // The id is read before the move and must belong to the target's row afterwards, so the
        // move keeps the same row rather than adding one.
        long id = row(a)[0];
        File album = new File(root, "Pictures/Album");
        List<FileCopyTask> moved = run(1, tasks(album, a));

        File target = new File(album, "a.png");
        assertEquals(target.getPath(), moved.get(0).destPath);
        assertFalse(a.exists());
        assertTrue(target.exists());
        assertEquals(null, row(a));
        assertEquals(id, row(target)[0]);
    }

    @Test
    public void deletesFilesAndReportsAMissingOneAsNotDone() throws Exception {
        File lone = image("DCIM/Lone/c.png", 5, 5);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File missing = new File(root, "DCIM/Camera/missing.png");
        // Of three tasks, one names a file that does not exist; the callback list leaves it out,
        // so lone's task is second of two.
        List<FileCopyTask> deleted = run(2, tasks(null, a, missing, lone));

        assertEquals(2, deleted.size());
        assertEquals(lone.getPath(), deleted.get(1).sourcePath);
        assertFalse(a.exists());
        assertEquals(null, row(a));
        assertEquals(null, row(lone));
        assertTrue(b.exists());
        // the folder left empty goes too, the one with files stays
        assertFalse(lone.getParentFile().exists());
        assertTrue(b.getParentFile().exists());
    }

    @Test
    public void copyOnANameClashAddsANumberAndMoveIntoTheSameFolderIsRefused() throws Exception {
        // Copying into the file's own folder clashes with a.png, so the copy is named a_1.png and
        // the task's destPath reports that name.
        List<FileCopyTask> copied = run(0, tasks(a.getParentFile(), a));
        assertEquals(new File(a.getParentFile(), "a_1.png").getPath(), copied.get(0).destPath);
        assertTrue(new File(copied.get(0).destPath).exists());

        // Moving b into the folder it is already in completes no task and leaves b where it was.
        assertEquals(0, run(1, tasks(b.getParentFile(), b)).size());
        assertTrue(b.exists());
    }

    @Test
    public void aFileWithoutMediaStoreRowIsHandedToTheScanner() throws Exception {
        // Written after the provider was set up, so fresh.png has no MediaStore row, and its copy
        // must go to the media scanner under the new path.
        File fresh = image("Download/fresh.png", 8, 8);
        File album = new File(root, "Pictures/Album");
        assertEquals(1, run(0, tasks(album, fresh)).size());

        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(album, "fresh.png").getPath()));
    }

    @Test
    public void aTaskThatCannotRunIsLeftOutAndTheQueueGoesOn() throws Exception {
        File blocker = new File(root, "blocker");
        // A plain file named blocker makes the folder blocker/sub impossible to create, so a's
        // copy fails; b's task after it still runs and is the only one reported.
        blocker.createNewFile();
        List<FileCopyTask> tasks = tasks(new File(blocker, "sub"), a);
        tasks.addAll(tasks(new File(root, "Pictures/Album"), b));
        List<FileCopyTask> copied = run(0, tasks);

        assertEquals(1, copied.size());
        assertEquals(b.getPath(), copied.get(0).sourcePath);
    }
}
