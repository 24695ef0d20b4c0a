/*
 * Watches the new-album name field: onTextChanged records the latest text, and afterTextChanged,
 * which runs after it, undoes input that pushes the name past 50 characters.
 */
package photo.view.hd.gallery.view.album;

import android.text.Editable;
import android.text.TextWatcher;

import com.lb.library.ToastUtils;

import photo.view.hd.gallery.R;

final class AlbumNameWatcher implements TextWatcher {
    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;
    final NewAlbumDialog owner;

    AlbumNameWatcher(NewAlbumDialog newAlbumDialog) {
        this.owner = newAlbumDialog;
    }

    public final void afterTextChanged(Editable editable) {
        this.selectionStart = this.owner.nameInput.getSelectionStart();
        this.selectionEnd = this.owner.nameInput.getSelectionEnd();
        // At over 50 characters, with the cursor not at the start, the character before the cursor
        // plus any selection is deleted; at 51 characters with the cursor at 51, index 50 is
        // removed.
        if (this.lastText.length() > 50 && this.selectionStart != 0) {
            ToastUtils.show(this.owner.context, R.string.rename_max_length);
            editable.delete(this.selectionStart - 1, this.selectionEnd);
            int cursor = this.selectionStart;
            // setText re-enters this watcher, but the shortened text no longer meets the
            // condition.
            this.owner.nameInput.setText(editable);
            this.owner.nameInput.setSelection(cursor);
        }
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.lastText = charSequence;
    }
}
