/*
 * Hides the soft keyboard for NewAlbumDialog's name field whenever its dialog is dismissed, by any
 * path.
 */
package photo.view.hd.gallery.view.album;

import android.content.DialogInterface;

import com.lb.library.KeyboardUtils;

final class KeyboardHideListener implements DialogInterface.OnDismissListener {
    final NewAlbumDialog owner;

    KeyboardHideListener(NewAlbumDialog newAlbumDialog) {
        this.owner = newAlbumDialog;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        KeyboardUtils.hideKeyboard(this.owner.nameInput, this.owner.context);
    }
}
