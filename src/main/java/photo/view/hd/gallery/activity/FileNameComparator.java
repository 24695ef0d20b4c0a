/*
 * Sorts files for the paste list with directories first. Within each group, names are compared
 * case-insensitively.
 */
package photo.view.hd.gallery.activity;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {
    final PasteActivity activity;

    FileNameComparator(PasteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        if (file.isDirectory() && !file2.isDirectory()) {
            return -1;
        }
        // Reached with both entries directories or both entries files; a file against a directory
        // falls through to 1.
        if (file.isDirectory() || !file2.isDirectory()) {
            return file.getName().toLowerCase().compareTo(file2.getName().toLowerCase());
        }
        return 1;
    }
}
