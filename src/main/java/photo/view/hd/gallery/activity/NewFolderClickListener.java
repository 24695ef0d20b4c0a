/*
 * Creates a folder named by the dialog's text inside the directory shown in pathView, then
 * refreshes the paste list.
 */
package photo.view.hd.gallery.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import photo.view.hd.gallery.R;

final class NewFolderClickListener implements DialogInterface.OnClickListener {
    final PasteActivity activity;
    final EditText input;

    NewFolderClickListener(PasteActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = this.input.getText().toString().trim();
        boolean hasName = !name.isEmpty();
        // A blank or all-space name fails without touching the disk. mkdir also reports failure
        // when the folder exists or its parent is missing.
        boolean failed = hasName ? !new File(this.activity.pathView.getText().toString(), name).mkdir() : true;
        if (failed) {
            Toast.makeText(this.activity, R.string.new_folder_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Dismissal and reload happen only after a successful mkdir, so the new folder shows up in
        // the list.
        dialog.dismiss();
        this.activity.reloadEntries();
    }
}
