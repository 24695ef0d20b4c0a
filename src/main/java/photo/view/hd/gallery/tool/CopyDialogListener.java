/*
 * Handles the two outcomes of the album dialog opened by FileOperations.showCopyDialog. Confirming
 * first marks MainActivity as having a result pending. It then passes the items to
 * FileOperations.copyFiles with a CopyDialogDoneListener that points back to this object, so that
 * listener can read the activity and goMain stored here. Cancelling only asks the shared cancel
 * listener, if one is set, to reload.
 */
package photo.view.hd.gallery.tool;

import java.io.File;
import java.util.List;

import photo.view.hd.gallery.activity.MainActivity;
import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.view.album.AddToAlbumCallback;

final class CopyDialogListener implements AddToAlbumCallback {
    final BaseActivity activity;
    final List<MediaItem> items;
    /**
     * Always null in this class, so copyFiles keeps targetName as the destination instead of
     * replacing it with a directory path.
     */
    final File targetDir;
    final String targetName;
    final boolean goMain;

    CopyDialogListener(BaseActivity activity, List<MediaItem> items, String targetName, boolean goMain)
    {
        this.activity = activity;
        this.items = items;
        this.targetDir = null;
        this.targetName = targetName;
        // Holds the goMain flag from showCopyDialog. CopyDialogDoneListener uses it to
        // choose its listener.
        this.goMain = goMain;
    }

    /**
     * isCreateAlbum is not consulted; the copy always goes to targetName.
     */
    @Override
    public void onConfirm(boolean isCreateAlbum) {
        if (activity instanceof MainActivity) {
            ((MainActivity)activity).setResultPending(true);
        }
        // Unlike move and delete, no refresh listener update follows the copy request here.
        FileOperations.copyFiles(activity, items, targetDir, targetName, new CopyDialogDoneListener(this));
    }

    @Override
    public void onCancel() {
        if (FileOperations.cancelListener != null) {
            FileOperations.cancelListener.reload();
        }
    }
}
