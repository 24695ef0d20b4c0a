/*
 * Dialog button listener that checks the typed name and renames the media item's file on disk and
 * in the media store. RenameTask builds it with the item and the text field. The factory, reached
 * through the task, supplies the context for messages and the host whose select mode ends after a
 * rename succeeds.
 */
package photo.view.hd.gallery.tool;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.lb.library.FileUtil;
import com.lb.library.ToastUtils;
import com.prisario.file.media.MediaStoreHelper;

import java.io.File;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.entity.MediaItem;

/**
 * Renames the file in its folder, keeping the extension, and moves its media-store row along.
 * Names follow the album name rules: at most 50 characters and no invalid file-name characters.
 */
final class RenameListener implements DialogInterface.OnClickListener {

    final RenameTask task;

    final MediaItem item;

    final EditText input;

    RenameListener(RenameTask task, MediaItem item, EditText input) {
        this.task = task;
        this.item = item;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = this.task.factory.context;
        // Surrounding spaces are trimmed before any check, so "  a  " is both checked and used as
        // "a".
        String name = this.input.getText().toString().trim();
        String invalid = FileNameSanitizer.getInvalidChars(name);
        if (!TextUtils.isEmpty(invalid)) {
            ToastUtils.showMessage(context, String.format(context.getString(R.string.rename_input_fliter), invalid));
            return;
        }
        // The limit counts the name without its extension: 50 characters pass and 51 are refused.
        if (name.length() > 50) {
            ToastUtils.show(context, R.string.rename_max_length);
            return;
        }
        File source = new File(this.item.location);
        // The target stays in the source's folder, and the old path's extension from FileUtil is
        // appended to the new name.
        File target = new File(source.getParent(), name + FileUtil.getExtension(this.item.location));
        // An empty name, a name already taken (including the current one) or a failed rename ends
        // silently: no message, no media-store change, and select mode stays on.
        if (name.length() > 0 && !target.exists() && source.renameTo(target)) {
            // The media-store row is updated only after the file has moved, keyed by the old and
            // new paths.
            MediaStoreHelper.getInstance().updateFile(source.getPath(), target.getPath());
            if (this.task.factory.host.getMode() == 1) {
                this.task.factory.host.exitSelectMode();
            }
        }
    }
}
