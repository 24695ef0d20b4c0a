/*
 * Path-based file helpers: creating a file together with its parent folders, checking existence,
 * and splitting names at the last dot. Every method builds a File from a String path, and none
 * reads file contents.
 */
package com.lb.library;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

/**
 * File names, existence and creation.
 */
public final class FileUtil {

    /**
     * Creates the file and its parent folders; with replace an existing file is deleted first, else
     * it is kept as it is.
     */
    public static boolean createFile(String path, boolean replace) {
        File file = new File(path);
        // Without replace, any existing path counts as success as it stands.
        if (file.exists()) {
            if (!replace) {
                return true;
            }
            // The result of delete is not checked. If the file is still there, createNewFile
            // returns false.
            file.delete();
        }
        File parent = file.getParentFile();
        if (parent != null) {
            // A failing mkdirs is not checked either. In that case createNewFile throws an
            // IOException, which is logged and turned into false.
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            Logger.error("FileUtil", e);
            return false;
        }
    }

    public static boolean isFileExists(String path) {
        // A null path gives false instead of throwing.
        return path != null && new File(path).exists();
    }

    /**
     * The extension with its dot (".jpg"), or "" when the name has none.
     */
    public static String getExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 ignores a leading dot: ".nomedia" has no extension, and "a.tar.gz" gives ".gz".
        return dot > 0 ? name.substring(dot) : "";
    }

    /**
     * The file name without folder and extension: "/a/b.jpg" gives "b".
     */
    public static String getNameWithoutExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // The same rule as getExtension, so ".nomedia" is returned whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * The mime type that the name's extension gives, or "" when it is unknown.
     */
    public static String getMimeType(String path) {
        // Lower-casing lets "PHOTO.JPG" match the same way as "photo.jpg". The guess uses only the
        // name and never the file content.
        String type = URLConnection.guessContentTypeFromName(new File(path).getName().toLowerCase());
        return type == null ? "" : type;
    }
}
