/*
 * OK-button handler for AddToAlbumDialog: dismisses the dialog, then passes the callback, if set,
 * the delete-source icon's selected state.
 */
package photo.view.hd.gallery.view.album;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

final class AddToAlbumConfirmListener implements View.OnClickListener {
    final AddToAlbumDialog owner;
    final AlertDialog dialog;
    final ImageView deleteSourceIcon;

    AddToAlbumConfirmListener(AddToAlbumDialog addToAlbumDialog, AlertDialog alertDialog, ImageView imageView) {
        this.owner = addToAlbumDialog;
        this.dialog = alertDialog;
        this.deleteSourceIcon = imageView;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
        if (this.owner.callback != null) {
            // DeleteSourceToggleListener flips that state on each icon tap, so it is read as it
            // stands when OK is pressed.
            this.owner.callback.onConfirm(this.deleteSourceIcon.isSelected());
        }
    }
}
