/*
 * Handles the album dialog opened by FileOperations.showMoveDialog. Confirming first marks
 * MainActivity as having a result pending. It then moves the items to targetName with a
 * MoveDialogDoneListener pointing back here and updates the shared refresh listener right after
 * the move is requested. Cancelling only asks the shared cancel listener, if one is set, to
 * reload.
 */
package photo.view.hd.gallery.tool;

import java.io.File;
import java.util.List;

import photo.view.hd.gallery.activity.MainActivity;
import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.view.album.AddToAlbumCallback;

/**
 * 文件夹选择弹框回调
 * 此为移动菜单监听
 */
final class MoveDialogListener implements AddToAlbumCallback {
    final BaseActivity activity;
    final List<MediaItem> items;
    final File targetDir;
    final String targetName;
    final boolean goMain;

    MoveDialogListener(BaseActivity activity, List<MediaItem> items, String targetName, boolean goMain) {
        this.activity = activity;
        this.items = items;
        // Always null, so moveFiles uses targetName as the destination path.
        this.targetDir = null;
        this.targetName = targetName;
        // Holds the goMain flag from showMoveDialog. The done listener uses it to choose
        // which shared listener to notify.
        this.goMain = goMain;
    }

    /**
     * isCreateAlbum is not consulted; the move always targets targetName.
     */
    @Override
    public void onConfirm(boolean isCreateAlbum) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setResultPending(true);
        }
        FileOperations.moveFiles(activity, items, targetDir, targetName, new MoveDialogDoneListener(this));
        // Runs as soon as the move is requested, without waiting for MoveDialogDoneListener.
        if (FileOperations.refreshListener != null) {
            FileOperations.refreshListener.update();
        }
    }

    @Override
    public void onCancel() {
        if (FileOperations.cancelListener != null) {
            FileOperations.cancelListener.reload();
        }
    }
}
