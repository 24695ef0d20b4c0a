/*
 * Checks that the app's string resources load under Robolectric, and that FileSizeUtils sums a
 * folder's files and writes the total with two decimals in binary units.
 */
package photo.view.hd.gallery;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photo.view.hd.gallery.tool.FileSizeUtils;

/** The build's set-up: the app's resource apk loads, and first-commit code runs in Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BuildSetupTest {

    @Test
    public void appStringLoadsFromResourceApk() {
        assertEquals("Gallery", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    @Test
    public void formatFileSizeSumsFoldersAndPicksTheUnit() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sizes");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.bin"))) {
            out.write(new byte[1024]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "b.bin"))) {
            out.write(new byte[512]);
        }
        // 1024 + 512 = 1536 bytes, and 1536 / 1024 = 1.5, shown as 1.50KB.
        assertEquals("1.50KB", FileSizeUtils.formatFileSize(dir.getPath()));
        // A path that does not exist counts as zero bytes instead of failing.
        assertEquals("0B", FileSizeUtils.formatFileSize(new File(dir, "missing").getPath()));
        // A long video of 3 GB, past what a stream's available() can report.
        File video = new File(dir.getParentFile(), "long.mp4");
        try (RandomAccessFile out = new RandomAccessFile(video, "rw")) {
            // 3L << 30 is 3 x 2^30 bytes, past Integer.MAX_VALUE. The file lies beside the folder,
            // so it is outside the sum above.
            out.setLength(3L << 30);
        }
        assertEquals("3.00GB", FileSizeUtils.formatFileSize(video.getPath()));
    }
}
