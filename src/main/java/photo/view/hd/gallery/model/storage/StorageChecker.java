/*
 * True only for MEDIA_MOUNTED; a read-only mount counts as unavailable.
 */
package photo.view.hd.gallery.model.storage;

import android.os.Environment;

/**
 * Whether external storage can be read and written.
 */
public final class StorageChecker {

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
