/*
 * InputFilter for the new-album name: each insertion is checked with
 * FileNameSanitizer.getInvalidChars. A null or empty result keeps the input unchanged; otherwise a
 * toast lists the offending characters and the whole insertion is dropped.
 */
package photo.view.hd.gallery.view.album;

import android.text.InputFilter;
import android.text.Spanned;

import com.lb.library.ToastUtils;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.tool.FileNameSanitizer;

final class AlbumNameFilter implements InputFilter {
    final NewAlbumDialog owner;

    AlbumNameFilter(NewAlbumDialog newAlbumDialog) {
        this.owner = newAlbumDialog;
    }

    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
        // The whole source sequence is checked, not only start to end.
        charSequence = FileNameSanitizer.getInvalidChars(charSequence.toString());
        if (charSequence == null || "".equals(charSequence)) {
            return null;
        }
        ToastUtils.showMessage(this.owner.context, String.format(this.owner.context.getString(R.string.rename_input_fliter), new Object[]{charSequence}));
        return "";
    }
}
