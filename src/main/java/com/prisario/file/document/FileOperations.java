/*
 * Deletes, copies and moves files with plain java.io calls, keeping MediaStoreHelper,
 * RecentFileManager and MediaIndexManager in step with each change. Folder operations act on each
 * path that MediaStoreHelper lists for the folder and succeed if any item succeeds; single files
 * go straight to deleteFile or transferFile. When a move cannot delete its source this way, it
 * falls back to DocumentTransfer's document-tree delete. Two small helpers also derive parent
 * folder names and file names from path text.
 */
package com.prisario.file.document;

import android.content.Context;
import android.text.TextUtils;

import com.prisario.file.operation.manager.MediaIndexManager;
import com.prisario.file.media.MediaStoreHelper;
import com.prisario.file.manager.RecentFileManager;
import com.prisario.file.task.FileCopyTask;
import com.lb.library.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

public class FileOperations {
    private static final String TAG = "quinn_" + FileOperations.class.getSimpleName();

    /**
     * A missing path, or a folder with no listed entries, returns false. Each successful file
     * delete also removes that file's parent folder once it is empty.
     */
    public static boolean deletePath(String fromPath) {
        File file = new File(fromPath);
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            List<String> pathList = MediaStoreHelper.getInstance().listPathsInDirectory(fromPath);
            if (!pathList.isEmpty()) {
                int successCount = 0;
                for (String path : pathList) {
                    if (deleteFile(path)) {
                        successCount++;
                    }
                }
                return successCount > 0;
            }
        } else {
            return deleteFile(fromPath);
        }
        return false;
    }

    private static boolean deleteFile(String fromPath) {
        if (TextUtils.isEmpty(fromPath)) {
            return false;
        }
        File file = new File(fromPath);
        if (file.exists()) {
            try {
                // After a delete, the media entry is removed first, then the emptied parent
                // folder, then the recent entry. An exception counts as failure.
                boolean success = file.delete();
                if (success) {
                    MediaStoreHelper.getInstance().deleteFile(fromPath);
                    deleteEmptyParent(file);
                    RecentFileManager.getInstance().removeRecent(fromPath);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Only one level is removed, and the grandparent is never checked. A parent that cannot be
     * listed (listFiles returns null) is treated as empty and deleted.
     */
    private static boolean deleteEmptyParent(File file) {
        try {
            File parent = new File(file.getParent());
            if (parent.exists()) {
                File[] files = parent.listFiles();
                if (files == null || files.length == 0) {
                    return parent.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean copyItem(Context context, FileCopyTask task) {
        return transferItem(context, task, false);
    }

    public static boolean moveItem(Context context, FileCopyTask task) {
        return transferItem(context, task, true);
    }

    /**
     * The target folder tree is created first, and nothing is transferred if it still does not
     * exist. Unlike DocumentTransfer, task.destPath changes only on success.
     */
    private static boolean transferItem(Context context, FileCopyTask task, boolean isMove) {
        final File source = new File(task.sourcePath);
        final File target = new File(task.destPath);
        try {
            if (!target.exists()) {
                target.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!source.exists() || !target.exists()) {
            return false;
        }
        if (source.isDirectory()) {
            final List<String> pathList = MediaStoreHelper.getInstance().listPathsInDirectory(source.getPath());
            if (!pathList.isEmpty()) {
                int successCount = 0;
                // Each listed path is placed directly in the target folder, so files from nested
                // folders end up side by side.
                for (String path : pathList) {
                    if (!TextUtils.isEmpty(transferFile(context, new File(path), target, isMove))) {
                        successCount++;
                    }
                }
                return successCount > 0;
            }
        } else {
            final String newPath = transferFile(context, source, target, isMove);
            if (!TextUtils.isEmpty(newPath)) {
                task.destPath = newPath;
                return true;
            }
        }
        return false;
    }

    private static String transferFile(Context context, File file, File dir, boolean isMove) {
        if (!file.exists() || !dir.exists()) {
            return null;
        }
        String fromPath = file.getPath();
        String name = FileUtil.getNameWithoutExtension(fromPath);
        String extension = FileUtil.getExtension(fromPath);
        String parentPath;
        // When dir is a file, its parent folder becomes the destination.
        if (dir.isDirectory()) {
            parentPath = dir.getPath();
        } else {
            parentPath = dir.getParent();
        }
        // A move within the same folder is refused with null.
        if (isMove) {
            String itemParentPath = file.getParent();
            if (itemParentPath.equals(parentPath)) {
                return null;
            }
        }
        // Name collisions get _1, _2 and so on before the extension part. For example, "a" and
        // ".jpg" give "a_1.jpg" when the plain name exists.
        int index = 0;
        String newPath = parentPath + File.separator + name + extension;
        while (new File(newPath).exists()) {
            index = index + 1;
            newPath = parentPath + File.separator + name + "_" + index + extension;
        }

        boolean success = copyFileContent(fromPath, newPath);
        if (success) {
            // For a move, the media entry is re-pointed before the source is deleted. If java.io
            // cannot delete it, deletion is retried through the document tree.
            if (isMove) {
                MediaStoreHelper.getInstance().updateFile(fromPath, newPath);
                if (!FileOperations.deletePath(fromPath)) {
                    DocumentTransfer.deleteDocumentPath(context, fromPath);
                }
            } else {
                MediaStoreHelper.getInstance().insertFile(fromPath, newPath);
            }
            MediaIndexManager.getInstance().indexFile(newPath);
            return newPath;
        }
        return null;
    }

    /**
     * Copies in 1024-byte chunks. The finally block still flushes and closes both streams after
     * the early return true.
     */
    private static boolean copyFileContent(String fromPath, String toPath) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(fromPath);
            out = new FileOutputStream(toPath);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer, 0, 1024)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A part-written copy is not left in the destination.
            new File(toPath).delete();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns the last segment of the parent path: "/a/b/c.txt" gives "b".
     */
    public static String getParentFolderName(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        String parent = file.getParent();
        return parent.substring(parent.lastIndexOf(File.separator) + 1, parent.length());
    }

    /**
     * With hasExt true the full name is returned. With hasExt false the part before the last dot
     * is returned, so "c.tar.gz" gives "c.tar", and a name with no dot gives null rather than the
     * bare name.
     */
    public static String getFileName(String path, boolean hasExt) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        String name = file.getName();
        if (hasExt) {
            return name;
        }
        if (name.contains(".")) {
            return name.substring(0, name.lastIndexOf("."));
        }
        return null;
    }

}
