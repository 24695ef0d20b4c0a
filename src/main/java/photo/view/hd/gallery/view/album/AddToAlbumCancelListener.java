/*
 * Cancel-button handler for AddToAlbumDialog: dismisses the dialog first, then calls the owner's
 * onCancel if a callback is set, so a null callback only closes it.
 */
package photo.view.hd.gallery.view.album;

import android.app.AlertDialog;
import android.view.View;

final class AddToAlbumCancelListener implements View.OnClickListener {
    final AddToAlbumDialog owner;
    final AlertDialog dialog;

    AddToAlbumCancelListener(AddToAlbumDialog addToAlbumDialog, AlertDialog alertDialog) {
        this.owner = addToAlbumDialog;
        this.dialog = alertDialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
        if (this.owner.callback != null) {
            this.owner.callback.onCancel();
        }
    }
}
