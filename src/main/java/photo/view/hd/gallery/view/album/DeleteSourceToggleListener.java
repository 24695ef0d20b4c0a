/*
 * Delete-source toggle for AddToAlbumDialog: each tap flips the icon's selected state and rewrites
 * the first message line to match. Selected means move wording and unselected copy wording, plural
 * when the owner's albumCount exceeds 1; AddToAlbumConfirmListener later reports this same
 * selected state as the delete-source choice.
 */
package photo.view.hd.gallery.view.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import photo.view.hd.gallery.R;

final class DeleteSourceToggleListener implements View.OnClickListener {
    final AddToAlbumDialog owner;
    final ImageView deleteSourceIcon;
    final TextView messageView;

    DeleteSourceToggleListener(AddToAlbumDialog addToAlbumDialog, ImageView imageView, TextView textView) {
        this.owner = addToAlbumDialog;
        this.deleteSourceIcon = imageView;
        this.messageView = textView;
    }

    public final void onClick(View view) {
        boolean deleteSource = !this.deleteSourceIcon.isSelected();
        this.deleteSourceIcon.setSelected(deleteSource);
        if (deleteSource) {
            this.messageView.setText(this.owner.context.getString(this.owner.albumCount > 1 ? R.string.move_pictures_to : R.string.move_picture_to, new Object[]{Integer.valueOf(this.owner.albumCount)}));
        } else {
            this.messageView.setText(this.owner.context.getString(this.owner.albumCount > 1 ? R.string.copy_pictures_to : R.string.copy_picture_to, new Object[]{Integer.valueOf(this.owner.albumCount)}));
        }
    }
}
