/*
 * Tests FileUtil's path splitting and MIME lookup on plain strings, createFile inside the app's
 * files folder, and the path list StorageUtils returns under the test runtime.
 */
package com.lb.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The name, file and storage rules the file code rests on. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Test
    public void extensionKeepsItsDotAndTheNameLosesIt() {
        assertEquals(".jpg", FileUtil.getExtension("/sdcard/My.Album/photo.jpg"));
        assertEquals("photo", FileUtil.getNameWithoutExtension("/sdcard/My.Album/photo.jpg"));
        // A dot in a folder or at the start of a name marks no extension.
        assertEquals("", FileUtil.getExtension("/sdcard/My.Album/photo"));
        assertEquals("", FileUtil.getExtension("/sdcard/.nomedia"));
        assertEquals(".nomedia", FileUtil.getNameWithoutExtension("/sdcard/.nomedia"));
        // The upper-case extension still maps, so the lookup ignores case.
        assertEquals("image/jpeg", FileUtil.getMimeType("/sdcard/photo.JPG"));
        // A name with no extension gives an empty string, not null.
        assertEquals("", FileUtil.getMimeType("/sdcard/notes"));
    }

    @Test
    public void createFileKeepsOrReplacesWhatIsThere() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a/b/image.temp");
        // The folders a and b don't exist yet in the fresh files folder; the call creates them and
        // returns true.
        assertTrue(FileUtil.createFile(file.getPath(), false));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[10]);
        }
        // With false, the existing file keeps its 10 bytes.
        FileUtil.createFile(file.getPath(), false);
        assertEquals(10, file.length());
        // With true, the file is replaced by an empty one.
        FileUtil.createFile(file.getPath(), true);
        assertEquals(0, file.length());
    }

    @Test
    public void storagePathsStartWithTheInternalStorageAndSkipItsAppFolder() {
        List<String> paths = StorageUtils.getStoragePaths(RuntimeEnvironment.getApplication());
        // Here the list holds exactly one entry, the external storage root.
        assertEquals(Arrays.asList(Environment.getExternalStorageDirectory().getAbsolutePath()), paths);
    }
}
