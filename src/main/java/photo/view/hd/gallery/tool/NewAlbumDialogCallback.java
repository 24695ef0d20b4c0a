/*
 * Answers the new-album dialog: it fills the name box with a generated album name and shows the
 * keyboard, and once an album path is given it opens SelectActivity for that path and closes the
 * dialog. Each use of context goes through the chain of task fields back to the factory.
 */
package photo.view.hd.gallery.tool;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.activity.MainActivity;
import photo.view.hd.gallery.activity.SelectActivity;
import photo.view.hd.gallery.view.album.NewAlbumCallback;
import com.lb.library.KeyboardUtils;

final class NewAlbumDialogCallback implements NewAlbumCallback {

    final CreateAlbumDialogTask dialogTask;

    NewAlbumDialogCallback(CreateAlbumDialogTask createAlbumDialogTask) {
        this.dialogTask = createAlbumDialogTask;
    }

    @Override
    public final void onAlbumCreated(AlertDialog alertDialog, String albumPath) {
        Intent intent = new Intent(this.dialogTask.createAlbumTask.factory.context, SelectActivity.class);
        intent.putExtra("key_path", albumPath);
        ((MainActivity) this.dialogTask.createAlbumTask.factory.context).startActivityForResult(intent, 20000);
        alertDialog.dismiss();
    }

    @Override
    public final void onInputReady(EditText editText) {
        editText.setText(GalleryFiles.createNewAlbumName(this.dialogTask.createAlbumTask.factory.context));
        // Selecting all on focus lets typing replace the suggested name at once.
        editText.setSelectAllOnFocus(true);
        editText.setHighlightColor(this.dialogTask.createAlbumTask.factory.context.getResources().getColor(R.color.app_click_color));
        KeyboardUtils.showKeyboard(editText, this.dialogTask.createAlbumTask.factory.context);
    }
}
