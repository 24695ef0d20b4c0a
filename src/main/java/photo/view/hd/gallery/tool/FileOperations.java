/*
 * Entry point for media file actions. It launches the still-image camera and shows the album
 * dialog for copy, move, delete or transfer, each with its own dialog listener. It also turns
 * lists of MediaItem into image or video tasks for MediaIndexManager's move and copy. Four static
 * listeners, set through the setters here, are shared across the process. The dialog and done
 * listeners in this package read them after an action is confirmed, cancelled or finished, and
 * skip any that are null. Each setter replaces the previous value, so only the last listener
 * registered is notified.
 */
package photo.view.hd.gallery.tool;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.prisario.file.operation.manager.FileOperationOptions;
import com.prisario.file.operation.manager.MediaIndexManager;
import com.prisario.file.task.FileCopyTask;
import com.prisario.file.task.ImageFileTask;
import com.prisario.file.task.VideoFileTask;
import com.lb.library.FileUtil;
import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.entity.MediaSet;
import photo.view.hd.gallery.view.album.AddToAlbumDialog;

/**
 * 文件操作相关公共方法，所有相关操作封装进这里
 */
public final class FileOperations {
    /**
     * Refreshed by the done listeners when the activity is MainActivity and goMain is true.
     */
    static Refreshable finishListener;
    /**
     * Signalled by the copy, move and delete done listeners when the activity is MainActivity and
     * goMain is false.
     */
    static Signalable secondaryListener;
    /**
     * Updated by the move and delete dialog listeners right after their operation is requested.
     */
    static Updatable refreshListener;
    /**
     * Reloaded when the copy, move or delete dialog is cancelled; the transfer dialog ignores it.
     */
    static Reloadable cancelListener;

    /**
     * Any failure to start the activity, such as no app handling the intent, is printed and
     * swallowed, so callers get no error.
     */
    public static void openCamera(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setFinishListener(Refreshable op) {
        finishListener = op;
    }

    public static void setSecondaryListener(Signalable op) {
        secondaryListener = op;
    }

    public static void setRefreshListener(Updatable op) {
        refreshListener = op;
    }

    public static void setCancelListener(Reloadable op) {
        cancelListener = op;
    }

    /**
     * The show methods differ only in the listener they create and the three flags passed to
     * showDialog, whose meaning AddToAlbumDialog defines.
     */
    public static void showTransferDialog(BaseActivity mContext, List<MediaItem> list, String locationPath) {
        AddToAlbumDialog dlg = new AddToAlbumDialog(mContext, list.size(), locationPath, new TransferChoiceListener(mContext, list, locationPath));
        dlg.showDialog(true, false, false);
    }

    public static void showMoveDialog(BaseActivity mContext, List<MediaItem> list, String locationPath, boolean goMain) {
        AddToAlbumDialog dlg = new AddToAlbumDialog(mContext, list.size(), locationPath, new MoveDialogListener(mContext, list, locationPath, goMain));
        dlg.showDialog(false, false, true);
    }

    public static void showCopyDialog(BaseActivity mContext, List<MediaItem> list, String locationPath, boolean goMain) {
        AddToAlbumDialog dlg = new AddToAlbumDialog(mContext, list.size(), locationPath, new CopyDialogListener(mContext, list, locationPath, goMain));
        dlg.showDialog(false, false, false);
    }

    /**
     * Delete has no destination, so the dialog gets a null location path.
     */
    public static void showDeleteDialog(BaseActivity mContext, List<MediaItem> list, boolean goMain) {
        AddToAlbumDialog dlg = new AddToAlbumDialog(mContext, list.size(), null, new DeleteDialogListener(mContext, list, goMain));
        dlg.showDialog(false, true, false);
    }

    /**
     * Builds one task per item, all with the same destination, then requests the move and reports
     * through a MoveFileCallback holding finish. Always returns true, even for an empty list.
     */
    public static boolean moveFiles(Context context, List<MediaItem> list, File parent, String name, Refreshable finish) {
        ArrayList<FileCopyTask> taskList = new ArrayList<>(list.size());
        FileCopyTask task;
        // A non-null parent replaces name with its absolute path; every caller shown passes a null
        // targetDir, so name is used as given.
        if (parent != null) {
            name = parent.getAbsolutePath();
        }
        for (MediaItem item : list) {
            if (item.isImage()) {
                task = new ImageFileTask();
            } else {
                task = new VideoFileTask();
            }
            task.sourcePath = item.location;
            task.destPath = name;
            taskList.add(task);
        }
        MediaIndexManager.getInstance().move(taskList, new MoveFileCallback(finish, context), new FileOperationOptions());
        return true;
    }

    /**
     * Builds its tasks the same way as moveFiles, then requests a copy with a CopyFileCallback
     * holding finish. Always returns true.
     */
    public static boolean copyFiles(Context context, List<MediaItem> list, File parent, String name, Refreshable finish) {
        ArrayList<FileCopyTask> taskList = new ArrayList<>(list.size());
        FileCopyTask task;
        List<MediaItem> toFileInfoList = new ArrayList<MediaItem>();
        if (parent != null) {
            name = parent.getAbsolutePath();
        }
        for (MediaItem item : list) {
            if (item.isImage()) {
                task = new ImageFileTask();
            } else {
                task = new VideoFileTask();
            }
            task.sourcePath = item.location;
            task.destPath = name;
            MediaItem toInfo = (MediaItem) item.clone();
            String path = name + File.separator + FileUtil.getNameWithoutExtension(item.location + FileUtil.getExtension(item.location));
            String albumName = new File(name).getName();
            toInfo.location = path;
            int key = name.toLowerCase().hashCode();
            toInfo.mediaSet = new MediaSet();
            toInfo.mediaSet.id = key;
            toInfo.mediaSet.name = albumName;

            taskList.add(task);
            toFileInfoList.add(toInfo);
        }
        MediaIndexManager.getInstance().copy(taskList, new CopyFileCallback(finish, context), new FileOperationOptions());
        Log.d("doCopyOperation:", "doCopyOperation---2");
        return true;
    }
}
