package photo.view.hd.gallery.activity;

import java.io.File;

/**
 * Plain holder of a list position, the top offset of its row and a file.
 */
final class PasteEntry {
    final PasteActivity activity;
    int index;
    int topOffset;
    File file;

    public PasteEntry(PasteActivity activity, int index, int topOffset, File file) {
        this.activity = activity;
        this.index = index;
        this.topOffset = topOffset;
        this.file = file;
    }
}
