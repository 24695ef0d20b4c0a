/*
 * Runs the gallery once end to end under Robolectric as a command-line demo: it asserts nothing
 * and only prints. Pictures go onto external storage first, so the gallery finds them when it
 * starts. The album list it builds is then printed with each album's item count, and its window is
 * drawn into a bitmap saved as a PNG.
 */
package photo.view.hd.gallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import photo.view.hd.gallery.activity.GalleryApp;
import photo.view.hd.gallery.activity.MainActivity;
import photo.view.hd.gallery.entity.MediaSet;

/**
 * The README's start: puts the pictures of the folder -Dpictures names (default: a few it makes)
 * on external storage, registers the MediaStore stand-in, starts the manifest's launcher, agrees to
 * the privacy prompt and grants storage, then prints the albums the gallery holds and writes a PNG
 * of its window to target/gallery.png. Run with: mvn -q test -Dtest=GalleryStart [-Dpictures=DIR]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GalleryStart {

    @Test
    public void start() throws Exception {
        String pictures = System.getProperty("pictures");
        if (pictures == null) {
            GalleryApp.samplePictures();
        } else {
            File from = new File(pictures);
            // Copies land in Pictures/<folder name>, so that name becomes the album's. Only the
            // folder's top-level files are taken; subfolders are skipped.
            File to = new File(Environment.getExternalStorageDirectory(), "Pictures/" + from.getName());
            to.mkdirs();
            for (File file : from.listFiles()) {
                if (file.isFile()) {
                    Files.copy(file.toPath(), new File(to, file.getName()).toPath());
                }
            }
        }
        // Registered before launch, so the gallery's first scan already queries it.
        GalleryApp.registerMediaStore();
        MainActivity main = GalleryApp.open(GalleryApp.launch(null));
        for (MediaSet album : main.galleryController.getAlbumSet().getMediaSets()) {
            System.out.println("album: " + album.name + " (" + album.realItemCount + ")");
        }
        View window = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, set by the 360 x 640 dp xhdpi
        // qualifiers. NATIVE graphics mode makes draw produce real pixels.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The path is relative, so it resolves against the working directory Maven runs the test
        // in.
        File png = new File("target/gallery.png");
        try (OutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window: " + png.getAbsolutePath() + " " + shot.getWidth() + "x" + shot.getHeight());
    }
}
