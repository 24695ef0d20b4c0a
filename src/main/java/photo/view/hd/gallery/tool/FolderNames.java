package photo.view.hd.gallery.tool;

import android.os.Environment;

/**
 * Folders the gallery names itself.
 */
public final class FolderNames {
    /** The folder of the "Video" album, which MyApplication and MainActivity create. */
    public static String VIDEO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Video";
    /** Videos in the video folder are already in its album, so the video list leaves them out. */
    public static String EXCLUDED_PATH = VIDEO_PATH;
}
