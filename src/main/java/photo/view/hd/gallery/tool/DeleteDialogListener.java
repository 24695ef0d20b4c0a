/*
 * Handles the album dialog opened by FileOperations.showDeleteDialog. On confirm it marks
 * MainActivity as having a result pending and wraps each item in an image or video task that
 * carries only its source path. It passes that list to MediaIndexManager.delete, with a
 * DeleteFileCallback wrapping a DeleteDoneListener that points back here, and then updates the
 * shared refresh listener. Cancelling only asks the shared cancel listener, if one is set, to
 * reload.
 */
package photo.view.hd.gallery.tool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.prisario.file.operation.manager.FileOperationOptions;
import com.prisario.file.operation.manager.MediaIndexManager;
import com.prisario.file.task.FileCopyTask;
import com.prisario.file.task.ImageFileTask;
import com.prisario.file.task.VideoFileTask;
import photo.view.hd.gallery.activity.MainActivity;
import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.view.album.AddToAlbumCallback;

final class DeleteDialogListener implements AddToAlbumCallback {
    final BaseActivity activity;

    final List<MediaItem> items;
    final boolean goMain;
    final File targetDir;
    final String targetName;

    DeleteDialogListener(BaseActivity activity, List<MediaItem> items,  boolean goMain) {
        this.activity = activity;
        this.items = items;
        targetDir = null;
        targetName = null;
        // Holds the goMain flag from showDeleteDialog. DeleteDoneListener uses it to choose
        // between finishListener and secondaryListener.
        this.goMain = goMain;
    }

    @Override
    public void onConfirm(boolean isCreateAlbum) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setResultPending(true);
        }
        // One task per item, in the same order; an empty item list gives an empty task list.
        List<FileCopyTask> taskList = new ArrayList<>(items.size());
        FileCopyTask task;
        for (MediaItem item : items) {
            // Any item that isImage does not report as an image gets a video task.
            if (item.isImage()) {
                task = new ImageFileTask();
            }else{
                task = new VideoFileTask();
            }
            // Only the source path is set; destPath stays at its default.
            task.sourcePath = item.location;
            taskList.add(task);
        }
        MediaIndexManager.getInstance().delete(taskList, new DeleteFileCallback(new DeleteDoneListener(this), activity), new FileOperationOptions());
        // Called right after delete is requested, without waiting for DeleteDoneListener, so
        // whether the files are gone by then depends on MediaIndexManager.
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
