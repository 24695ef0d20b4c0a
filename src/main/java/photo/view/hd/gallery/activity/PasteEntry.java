package photo.view.hd.gallery.activity;

import java.io.File;

/**
 * Plain holder of a position, a total and a file.
 */
final class PasteEntry {
    final PasteActivity activity;
    int index;
    int total;
    File file;

    public PasteEntry(PasteActivity activity, int index, int total, File file) {
        this.activity = activity;
        this.index = index;
        this.total = total;
        this.file = file;
    }
}
