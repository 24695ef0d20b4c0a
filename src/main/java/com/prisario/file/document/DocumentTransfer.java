/*
 * Deletes, copies and moves files on the second storage volume through the Storage Access
 * Framework, using the tree URI saved in DocumentPrefs. buildDocumentPath turns a filesystem path
 * into a content URI under that tree. Deletes wrap that URI in a DocumentFile, while transferFile
 * creates a new document in the target folder's URI and streams the bytes into it. Folder
 * operations act on each path that MediaStoreHelper lists for the folder and report success if any
 * one item succeeds. After each change the media store, recent list and media index are updated.
 */
package com.prisario.file.document;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.support.v4.provider.DocumentFile;
import android.text.TextUtils;

import com.prisario.file.operation.manager.MediaIndexManager;
import com.prisario.file.media.MediaStoreHelper;
import com.prisario.file.media.MimeTypes;
import com.prisario.file.manager.RecentFileManager;
import com.prisario.file.task.FileCopyTask;
import com.lb.library.FileUtil;
import com.lb.library.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.List;

public class DocumentTransfer {
    private static final String TAG = "quinn_" + DocumentTransfer.class.getSimpleName();

    /**
     * Returns null when the path is empty or cannot be mapped to a URI. Otherwise it returns the
     * result of DocumentFile.fromSingleUri on the mapped URI.
     */
    private static DocumentFile getDocumentFile(Context context, String fromPath) {
        if (!TextUtils.isEmpty(fromPath)) {
            String path = buildDocumentPath(context, fromPath);
            if (!TextUtils.isEmpty(path)) {
                return DocumentFile.fromSingleUri(context, Uri.parse(path));
            }
        }
        return null;
    }

    // Maps a path on the secondary storage to a document URI under the granted tree URI.
    private static String buildDocumentPath(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        List<String> storageList = StorageHelper.getStorageList(context);
        String documentUri = DocumentPrefs.getInstance().getDocumentUri();
        // Only the entry at index 1 is treated as the volume to map, so fewer than two storage
        // paths means no mapping.
        if (storageList == null || storageList.size() < 2) {
            return null;
        }
        if (TextUtils.isEmpty(documentUri)) {
            return null;
        }
        String dest = path;
        // For the volume root itself a separator is appended, so the relative part becomes "%2F"
        // rather than empty, which would end in null.
        if (storageList.get(1).equals(path)) {
            dest = path + File.separator;
        }

        String segmentPath = null;
        try {
            // The volume prefix is cut off and each separator is percent-encoded: volume
            // "/storage/vol" and path "/storage/vol/DCIM/a.jpg" give "%2FDCIM%2Fa.jpg". A path
            // shorter than the prefix throws here, leaves segmentPath null and returns null.
            segmentPath = dest.substring(storageList.get(1).length()).replaceAll(File.separator, "%2F");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(segmentPath)) {
            return null;
        }
        // Splitting at the encoded colon decides the form. With one part (e.g. "vol%3A", whose
        // trailing empty part is dropped) the whole relative path is appended. With two parts,
        // everything up to the folder after the colon is skipped. Any other count leaves the URL
        // null.
        String[] arrayDocId = documentUri.split("%3A");
        if (arrayDocId.length == 0) {
            return null;
        }
        String url = null;
        if (arrayDocId.length == 1) {
            url = "content://com.android.externalstorage.documents/tree/" + documentUri + "/document/" + documentUri + segmentPath;
        } else if (arrayDocId.length == 2) {
            String treePath = arrayDocId[1];
            // Example: saved URI "vol%3ADCIM" gives tree part "DCIM", found at index 3 of
            // "%2FDCIM%2Fa.jpg", so "%2Fa.jpg" is appended after "vol%3ADCIM". If the tree part is
            // not found, null is returned.
            int index = segmentPath.indexOf(treePath);
            if (index >= 0) {
                url = "content://com.android.externalstorage.documents/tree/" + documentUri + "/document/" + documentUri + segmentPath.substring(index + treePath.length());
            }
        }
        Logger.log(TAG, "--->>> 拼接后操作路径：" + url);
        return url;
    }

    /**
     * Returns false for a missing path and for a folder with no listed entries. For a folder it
     * deletes each listed path and returns true when at least one delete succeeded, so a partial
     * failure still reads as success.
     */
    public static boolean deleteDocumentPath(Context context, String fromPath) {
        File file = new File(fromPath);
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            List<String> pathList = MediaStoreHelper.getInstance().listPathsInDirectory(fromPath);
            if (!pathList.isEmpty()) {
                int successCount = 0;
                for (String path : pathList) {
                    if (deleteDocumentFile(context, path)) {
                        successCount++;
                    }
                }
                return successCount > 0;
            }
        } else {
            return deleteDocumentFile(context, fromPath);
        }
        return false;
    }

    /**
     * The media store and recent list are updated only after delete() on the handle returns true.
     */
    private static boolean deleteDocumentFile(Context context, String fromPath) {
        if (TextUtils.isEmpty(fromPath)) {
            return false;
        }
        File file = new File(fromPath);
        if (file.exists()) {
            DocumentFile documentFile = getDocumentFile(context, fromPath);
            if (documentFile != null && documentFile.delete()) {
                MediaStoreHelper.getInstance().deleteFile(fromPath);
                // The result is ignored. The parent is passed to delete() only when it has no children.
                deleteEmptyParentDocument(context, file);
                RecentFileManager.getInstance().removeRecent(fromPath);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when the parent exists, lists no children or cannot be listed, and delete() on
     * its handle returns true.
     */
    private static boolean deleteEmptyParentDocument(Context context, File file) {
        File parent = new File(file.getParent());
        if (!parent.exists()) {
            return false;
        }
        File[] files = parent.listFiles();
        if (files != null && files.length != 0) {
            return false;
        }
        DocumentFile document = getDocumentFile(context, parent.getPath());
        if (document == null || !document.delete()) {
            return false;
        }
        return true;
    }

    public static boolean copyItem(Context context, FileCopyTask task) {
        return transferItem(context, task, false);
    }

    public static boolean moveItem(Context context, FileCopyTask task) {
        return transferItem(context, task, true);
    }

    /**
     * For a single file, task.destPath is overwritten with the returned path, which is null when
     * the transfer fails. For a folder, task.destPath is left as the target, and each listed entry
     * goes directly into that target rather than under a subfolder.
     */
    private static boolean transferItem(Context context, FileCopyTask task, boolean isMove) {
        final File source = new File(task.sourcePath);
        final File target = new File(task.destPath);
        if (!source.exists()) {
            return false;
        }
        if (source.isDirectory()) {
            final List<String> pathList = MediaStoreHelper.getInstance().listPathsInDirectory(source.getPath());
            if (!pathList.isEmpty()) {
                int successCount = 0;
                for (String path : pathList) {
                    if (!TextUtils.isEmpty(transferFile(context, new File(path), target, isMove))) {
                        successCount++;
                    }
                }
                return successCount > 0;
            }
        } else {
            final String newPath = transferFile(context, source, target, isMove);
            task.destPath = newPath;
            return !TextUtils.isEmpty(newPath);
        }
        return false;
    }

    private static String transferFile(Context context, File file, File dir, boolean isMove) {
        if (!file.exists()) {
            return null;
        }
        String fromPath = file.getPath();
        String fileName = FileUtil.getNameWithoutExtension(fromPath);
        String extension = FileUtil.getExtension(fromPath);
        String parentPath = dir.getPath();
        // Moving a file into the folder that already holds it is refused with null.
        if (isMove) {
            String itemParentPath = file.getParent();
            if (itemParentPath.equals(parentPath)) {
                return null;
            }
        }
        String newName = fileName + extension;
        String toPath = parentPath + File.separator + newName;
        // Taken names are skipped by adding _1, _2 and so on before the extension part. For
        // example, if "a" plus ".jpg" already exists, the next try is "a_1.jpg".
        int index = 0;
        while (new File(toPath).exists()) {
            index = index + 1;
            newName = fileName + "_" + index + extension;
            toPath = parentPath + File.separator + newName;
        }
        String mimeType = MimeTypes.getMimeType(fromPath).mimeType;

        // The parent's document URI depends only on the path text, so it can be built before
        // ensureDocumentDirectory creates the folders it points to.
        String semiUrl = buildDocumentPath(context, new File(toPath).getParent());

        if (!dir.exists()) {
            ensureDocumentDirectory(context, parentPath);
        }
        Uri resultUri;
        ContentResolver resolver = context.getContentResolver();
        try {
            // A thrown exception ends the transfer with null before any bytes are written.
            resultUri = DocumentsContract.createDocument(resolver, Uri.parse(semiUrl), mimeType, newName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (resultUri != null) {
            DocumentFile document = DocumentFile.fromSingleUri(context, resultUri);
            if (document != null) {
                OutputStream out = null;
                FileInputStream in = null;
                try {
                    in = new FileInputStream(file);
                    out = resolver.openOutputStream(document.getUri());
                    if (out != null) {
                        // Bytes are copied in 1024-byte chunks. The finally block flushes and
                        // closes both streams even when the copy fails.
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = in.read(buffer, 0, 1024)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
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
                // For a move, the media entry is re-pointed to the new path. The source is then
                // deleted with plain File operations first, and through the document tree only if
                // that fails.
                if (isMove) {
                    MediaStoreHelper.getInstance().updateFile(fromPath, toPath);
                    if (!FileOperations.deletePath(fromPath)) {
                        deleteDocumentPath(context, fromPath);
                    }
                } else {
                    MediaStoreHelper.getInstance().insertFile(fromPath, toPath);
                }
                MediaIndexManager.getInstance().indexFile(toPath);
                return toPath;
            }
        }
        return null;
    }

    // Walks down from the storage root, creating each missing directory document.
    private static void ensureDocumentDirectory(Context context, String path) {
        // The encoded colon is removed from the saved URI, and the first storage path containing
        // the rest becomes the root, with a trailing separator. For example, "vol%3A" gives "vol",
        // which matches "/storage/vol" and yields the root "/storage/vol/".
        String uri = DocumentPrefs.getInstance().getDocumentUri().replace("%3A", "");
        String root = uri;
        List<String> storageList = StorageHelper.getStorageList(context);
        for (String storagePath : storageList) {
            if (storagePath.contains(uri)) {
                root = storagePath + File.separator;
                break;
            }
        }
        // The path below the root is split into folder names, so "/storage/vol/Movies/new" yields
        // "Movies" and "new". Empty parts from doubled separators are skipped in the loop.
        String[] segments = path.substring(root.length()).split("/");
        DocumentFile document = DocumentFile.fromTreeUri(context, Uri.parse(buildDocumentPath(context, root)));
        if (document != null) {
            for (int i = 0; i < segments.length; i++) {
                // findFile(segment) is tried first, and createDirectory(segment) only when it returns null. Once the
                // handle becomes null, the remaining segments are ignored.
                if (!TextUtils.isEmpty(segments[i]) && document != null) {
                    DocumentFile parent = document.findFile(segments[i]);
                    if (parent == null) {
                        parent = document.createDirectory(segments[i]);
                    }
                    document = parent;
                }
            }
            if (document != null) {
                document.exists();
            }
        }
    }
}
