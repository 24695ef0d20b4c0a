/*
 * Handles the transfer dialog from FileOperations.showTransferDialog, where the user's choice
 * arrives as onConfirm's flag. A move pairs with TransferMoveDoneListener and a copy with
 * TransferCopyDoneListener, and both read this object's activity and goMain. Cancelling does
 * nothing; the shared cancel listener is not used here.
 */
package photo.view.hd.gallery.tool;

import java.io.File;
import java.util.List;

import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.view.album.AddToAlbumCallback;

/**
 * 复制，移动的弹框回调
 */
final class TransferChoiceListener implements AddToAlbumCallback {
    final BaseActivity activity;
    final List<MediaItem> items;
    final File targetDir;
    final String targetPath;
    final boolean goMain;

    TransferChoiceListener(BaseActivity activity, List<MediaItem> items, String targetPath) {
        this.activity = activity;
        this.items = items;
        this.targetDir = null;
        this.targetPath = targetPath;
        // Fixed to true, so TransferMoveDoneListener can refresh finishListener and never signals
        // secondaryListener.
        this.goMain = true;
    }

    @Override
    public void onConfirm(boolean isMove) {
        if (isMove) {
            FileOperations.moveFiles(this.activity, this.items, this.targetDir, this.targetPath, new TransferMoveDoneListener(this));
        } else {
            FileOperations.copyFiles(this.activity, this.items, this.targetDir, this.targetPath, new TransferCopyDoneListener(this));
        }
    }

    @Override
    public void onCancel() {
    }
}
