/*
 * Reads the JSON array stored in the media index file kept by MediaIndexManager and rebuilds a
 * MediaItem for each entry, in file order. Each field is copied only when its key is present, and
 * most string fields only when the value is also not JSON null, so absent keys keep the MediaItem
 * defaults. Some fields have fallback keys that are read only when the preferred key is missing.
 * Entries whose path no longer exists on disk are dropped, while entries with no path are kept.
 */
package com.prisario.file.document;

import android.text.TextUtils;

import com.prisario.file.operation.manager.MediaIndexManager;
import com.prisario.file.model.MediaItem;
import com.lb.library.FileUtil;
import com.lb.library.IOUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MediaListLoader {

    /**
     * The path is the index directory joined with the index file name. When IOUtils.readFile
     * returns null or empty text, the result is an empty list.
     */
    public static List loadMediaList() {
        return parseMediaList(MediaIndexManager.indexDirectory + File.separator + MediaIndexManager.indexFileName);
    }

    private static List parseMediaList(String fromPath) {
        final List list = new ArrayList();
        final File file = new File(fromPath);
        String content = IOUtils.readFile(file);
        if (content != null && !TextUtils.isEmpty(content)) {
            try {
                // If the text is not a valid JSON array, the exception is logged and an empty list
                // is returned.
                final JSONArray array = new JSONArray(content);
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject jsonObject = array.optJSONObject(i);
                    MediaItem item = new MediaItem();
                    // Numeric fields use optLong, optInt or optDouble, which give 0, or NaN for
                    // doubles, when the value cannot be converted.
                    if (jsonObject.has("_id")) {
                        item.id = jsonObject.optLong("_id");
                    }
                    if (jsonObject.has("bucketId")) {
                        item.bucketId = jsonObject.optLong("bucketId");
                    }
                    if (jsonObject.has("bucketName") && !jsonObject.isNull("bucketName")) {
                        item.bucketName = jsonObject.optString("bucketName");
                    }
                    if (jsonObject.has("title") && !jsonObject.isNull("title")) {
                        item.title = jsonObject.optString("title");
                    }
                    // name wins over displayName when both are present.
                    if (jsonObject.has("name") && !jsonObject.isNull("name")) {
                        item.name = jsonObject.optString("name");
                    } else if (jsonObject.has("displayName") && !jsonObject.isNull("displayName")) {
                        item.name = jsonObject.optString("displayName");
                    }
                    if (jsonObject.has("mimeType") && !jsonObject.isNull("mimeType")) {
                        item.mimeType = jsonObject.optString("mimeType");
                    }
                    // The lowercase key "datetaken" is checked before "dateTaken".
                    if (jsonObject.has("datetaken")) {
                        item.dateTaken = jsonObject.optLong("datetaken");
                    } else if (jsonObject.has("dateTaken")) {
                        item.dateTaken = jsonObject.optLong("dateTaken");
                    }
                    // Existence is checked on disk for every entry that has a path, so loading
                    // touches the file system once per such item.
                    if (jsonObject.has("path") && !jsonObject.isNull("path")) {
                        item.path = jsonObject.optString("path");
                        if (!FileUtil.isFileExists(item.path)) {
                            continue;
                        }
                    }
                    if (jsonObject.has("width")) {
                        item.width = jsonObject.optInt("width");
                    }
                    if (jsonObject.has("height")) {
                        item.height = jsonObject.optInt("height");
                    }
                    if (jsonObject.has("latitude")) {
                        item.latitude = jsonObject.optDouble("latitude");
                    }
                    if (jsonObject.has("longitude")) {
                        item.longitude = jsonObject.optDouble("longitude");
                    }
                    if (jsonObject.has("size")) {
                        item.size = jsonObject.optLong("size");
                    }
                    if (jsonObject.has("location") && !jsonObject.isNull("location")) {
                        item.location = jsonObject.optString("location");
                    }
                    // address is used only when location is absent, JSON null or empty.
                    if (TextUtils.isEmpty(item.location) && jsonObject.has("address") && !jsonObject.isNull("address")) {
                        item.location = jsonObject.optString("address");
                    }
                    if (jsonObject.has("fullAddress") && !jsonObject.isNull("fullAddress")) {
                        item.fullAddress = jsonObject.optString("fullAddress");
                    }
                    // -1 marks the type as unset so the isImage fallback can apply. It runs when
                    // fileInfoType is missing or stored as -1, and maps true to 0 and false to 1.
                    item.fileInfoType = -1;
                    if (jsonObject.has("fileInfoType")) {
                        item.fileInfoType = jsonObject.optInt("fileInfoType");
                    }
                    if (item.fileInfoType == -1 && jsonObject.has("isImage")) {
                        if (jsonObject.optBoolean("isImage")) {
                            item.fileInfoType = 0;
                        } else {
                            item.fileInfoType = 1;
                        }
                    }
                    if (jsonObject.has("orientation")) {
                        item.orientation = jsonObject.optInt("orientation");
                    }
                    if (jsonObject.has("duration")) {
                        item.duration = jsonObject.optLong("duration");
                    }
                    if (jsonObject.has("resolution") && !jsonObject.isNull("resolution")) {
                        item.resolution = jsonObject.optString("resolution");
                    }
                    if (jsonObject.has("bookmark") && !jsonObject.isNull("bookmark")) {
                        item.bookmark = jsonObject.optString("bookmark");
                    }
                    // isPrivate is kept as a string, not a boolean.
                    if (jsonObject.has("isPrivate") && !jsonObject.isNull("isPrivate")) {
                        item.isPrivate = jsonObject.optString("isPrivate");
                    }
                    if (jsonObject.has("dateAdded")) {
                        item.dateAdded = jsonObject.optLong("dateAdded");
                    }
                    if (jsonObject.has("albumId")) {
                        item.albumId = jsonObject.optInt("albumId");
                    }
                    if (jsonObject.has("album") && !jsonObject.isNull("album")) {
                        item.album = jsonObject.optString("album");
                    }
                    if (jsonObject.has("artist") && !jsonObject.isNull("artist")) {
                        item.artist = jsonObject.optString("artist");
                    }
                    if (jsonObject.has("genres") && !jsonObject.isNull("genres")) {
                        item.genres = jsonObject.optString("genres");
                    }
                    if (jsonObject.has("folderPath") && !jsonObject.isNull("folderPath")) {
                        item.folderPath = jsonObject.optString("folderPath");
                    }
                    if (jsonObject.has("encryptTime")) {
                        item.encryptTime = jsonObject.optLong("encryptTime");
                    }
                    if (jsonObject.has("trashTime")) {
                        item.trashTime = jsonObject.optLong("trashTime");
                    }
                    if (jsonObject.has("recentPlayTime")) {
                        // recentPlayTime and rememberTime are read with optInt, unlike the other
                        // time fields, which use optLong.
                        item.recentPlayTime = jsonObject.optInt("recentPlayTime");
                    }
                    if (jsonObject.has("rememberTime")) {
                        item.rememberTime = jsonObject.optInt("rememberTime");
                    }
                    // optBoolean yields false when isEncryptFile is missing or not a boolean.
                    item.isEncryptFile = jsonObject.optBoolean("isEncryptFile");
                    // The key is read under the spelling tempEncrtptAlbum and stored in
                    // tempEncryptAlbum. Unlike most string fields, it has no JSON-null check.
                    if (jsonObject.has("tempEncrtptAlbum")) {
                        item.tempEncryptAlbum = jsonObject.optString("tempEncrtptAlbum");
                    }
                    // Each parsed entry is appended once, so duplicate entries in the file stay
                    // duplicated in the list.
                    list.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
