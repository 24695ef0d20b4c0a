/*
 * Shows a confirmation dialog for copying, moving or deleting albumCount pictures, naming the
 * target album albumName. showDialog inflates the layout, fills the two message lines, and wires
 * three listeners that share this object's package-private context, albumCount and callback: the
 * icon toggle rewrites the first message, while OK and Cancel dismiss the dialog and report to the
 * callback.
 */
package photo.view.hd.gallery.view.album;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.library.StorageUtils;

import photo.view.hd.gallery.R;

public final class AddToAlbumDialog {
    Context context;
    int albumCount;
    private String albumName;
    AddToAlbumCallback callback;

    public AddToAlbumDialog(Context context, int count, String name, AddToAlbumCallback addToAlbumCallback) {
        this.context = context;
        this.albumCount = count;
        this.albumName = name;
        this.callback = addToAlbumCallback;
    }

    public final void showDialog(boolean showDeleteOption, boolean deleteMode, boolean moveMode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_add_to_album, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // Not cancelable, so back and outside touches leave it open; the OK and Cancel buttons
        // close it, each reporting to the callback.
        dialog.setCancelable(false);
        TextView textView = (TextView) view.findViewById(R.id.dialog_message1);
        final TextView textView2 = (TextView) view.findViewById(R.id.dialog_message2);
        TextView textView3 = (TextView) view.findViewById(R.id.delete_source_file);
        LinearLayout deleteLayout = (LinearLayout) view.findViewById(R.id.ll_delete);
        // The delete-source toggle row is hidden unless requested.
        if (!showDeleteOption) {
            deleteLayout.setVisibility(View.GONE);
        }
        textView3.setText(this.context.getString(R.string.delete_source_files));
        if (!deleteMode) {
            // albumCount above 1 picks the plural string, 1 or less the singular; both take the
            // count as format argument.
            textView.setText(this.context.getString(this.albumCount > 1 ? R.string.copy_pictures_to : R.string.copy_picture_to, new Object[]{Integer.valueOf(this.albumCount)}));
            textView2.setText(this.context.getString(R.string.add_to_album_name, new Object[]{StorageUtils.getDisplayName(this.albumName)}));
        } else {
            textView.setText(this.context.getString(this.albumCount > 1 ? R.string.delete_pictures_to : R.string.delete_picture_to, new Object[]{Integer.valueOf(this.albumCount)}));
            textView2.setText("");
        }
        // moveMode is applied last and overrides whatever the deleteMode branch wrote to both
        // lines.
        if (moveMode) {
            textView.setText(this.context.getString(this.albumCount > 1 ? R.string.move_pictures_to : R.string.move_picture_to, new Object[]{Integer.valueOf(this.albumCount)}));
            textView2.setText(this.context.getString(R.string.add_to_album_name, new Object[]{StorageUtils.getDisplayName(this.albumName)}));
        }
        final ImageView imageView = (ImageView) view.findViewById(R.id.delete_source);
        // The toggle rewrites the first line with move or copy wording, even when it held delete
        // wording.
        imageView.setOnClickListener(new DeleteSourceToggleListener(this, imageView, textView));
        view.findViewById(R.id.dialog_button_ok).setOnClickListener(new AddToAlbumConfirmListener(this, dialog, imageView));
        view.findViewById(R.id.dialog_button_cancel).setOnClickListener(new AddToAlbumCancelListener(this, dialog));
        // A failing show is swallowed, and then neither callback method is called.
        try {
            dialog.show();
        } catch (Exception ignored) {
        }
    }

}
