/*
 * Keeps the Android media database in step with file operations done elsewhere: it removes rows
 * for deleted paths, lists the paths in a folder, copies a row's attributes to a new path after a
 * copy, and rewrites path fields after a move or rename. Each call first classifies a path by its
 * extension through MimeTypes, which picks both the content collection (audio, video, image or the
 * generic files table) and the set of columns to read. The shared singleton holds a Context and a
 * ContentResolver that init must set before any other call. Until then, each public method fails
 * inside its own try block and returns false, an empty list or nothing. Where no row exists for
 * the source, or an insert returns null, the media scanner is asked to index the new file itself.
 */
package com.prisario.file.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.lb.library.IOUtils;
import com.lb.library.Logger;

import com.prisario.file.model.MediaItem;
import com.prisario.file.document.FileOperations;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统媒体库操作类
 */

public class MediaStoreHelper {
    private static final String TAG = "quinn_" + MediaStoreHelper.class.getSimpleName();
    /**
     * Created lazily by getInstance. The same object serves every caller, so one init call
     * configures all of them.
     */
    private static MediaStoreHelper instance;
    /**
     * Application context, used only for the media-scanner requests in insertFile.
     */
    private Context context;
    /**
     * Used by every query, insert, update and delete, and stays null until init runs.
     */
    private ContentResolver contentResolver;
    /**
     * Generic files collection on external storage. It is used for directory listing, for path
     * updates, and for any type that is not audio, video or image.
     */
    public static final Uri filesUri = MediaStore.Files.getContentUri("external");
    public static final Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final Uri videosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    public static final Uri audiosUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    /**
     * Columns read for images and for every type that has no projection of its own (documents,
     * packages, archives, others), because getMediaProjection falls back to this list.
     */
    private static final String[] imageProjection = {"_id", "title", "_display_name", "bucket_id", "bucket_display_name", "_data", "mime_type", "datetaken", "_size", "width", "height", "latitude", "longitude", "orientation", "isprivate"};
    /**
     * The image columns plus duration, resolution and bookmark, read when copying a video's row.
     */
    private static final String[] videoProjection = {"_id", "title", "_display_name", "bucket_id", "bucket_display_name", "_data", "mime_type", "datetaken", "_size", "width", "height", "latitude", "longitude", "duration", "resolution", "bookmark", "isprivate"};
    /**
     * Audio reads no bucket, pixel-size, location or isprivate columns; album and artist are read
     * instead.
     */
    private static final String[] audioProjection = {"_id", "title", "_display_name", "_data", "mime_type", "_size", "duration", "bookmark", "album", "artist"};

    private MediaStoreHelper() {
    }

    /**
     * Double-checked lazy creation: the outer check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating an object.
     */
    public static MediaStoreHelper getInstance() {
        if (instance == null) {
            synchronized (MediaStoreHelper.class) {
                if (instance == null) {
                    instance = new MediaStoreHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any other method. It keeps the application context, so the singleton holds
     * no reference to a shorter-lived context passed in.
     */
    public final void init(Context context) {
        this.context = context.getApplicationContext();
        this.contentResolver = context.getContentResolver();
    }

    /**
     * Maps a path's MimeTypes category to the collection URI to query or write. For example,
     * "song.mp3" is type 1 and gives audiosUri, while "notes.pdf" is type 3 and falls to filesUri,
     * as does any unregistered extension (type 7).
     */
    private static Uri getContentUri(String filePath) {
        MimeType mimeType = MimeTypes.getMimeType(filePath);
        switch (mimeType.type) {
            case 1:// audio
                return audiosUri;
            case 2:// video
                return videosUri;
            case 4:// image
                return imagesUri;
            case 3:// document
            case 5:// package
            case 6:// zip
            case 7:// others
            default:
                return filesUri;
        }
    }

    /**
     * Reads the current row into a MediaItem using the image column set. The cursor must already
     * be on a row and must carry every imageProjection column, including isprivate, which is read
     * by its literal name.
     */
    private static MediaItem cursorToMediaItem(Cursor cursor) {
        MediaItem mediaItem = new MediaItem();
        mediaItem.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
        mediaItem.title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE));
        mediaItem.displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
        mediaItem.bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
        mediaItem.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
        mediaItem.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        mediaItem.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
        mediaItem.dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
        mediaItem.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
        mediaItem.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
        mediaItem.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
        mediaItem.latitude = cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE));
        mediaItem.longitude = cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE));
        mediaItem.orientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
        mediaItem.isPrivate = cursor.getString(cursor.getColumnIndex("isprivate"));
        return mediaItem;
    }

    /**
     * Removes every row in the path's collection whose _data equals filePath. Returns true only if
     * at least one row was removed; returns false if none matched or the call threw, for example
     * before init.
     */
    public final boolean deleteFile(String filePath) {
        try {
            int deleteCount = contentResolver.delete(getContentUri(filePath), MediaStore.Images.Media.DATA + "=?", new String[]{filePath});
            return deleteCount > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Lists the _data values of rows whose bucket_id matches the folder. The id is computed the
     * same way insertFile and updateFile store it, as the hash of the lower-cased path, so
     * "/sdcard/DCIM" and "/sdcard/dcim" give the same id. The result is an empty list when nothing
     * matches, the query returns null, or it throws.
     */
    public final List listPathsInDirectory(String directory) {
        List list = new ArrayList();
        long bucketId = new File(directory).getPath().toLowerCase().hashCode();
        String[] projection = new String[]{"_data"};
        String selection = "bucket_id=?";
        String[] selectionArgs = new String[]{String.valueOf(bucketId)};

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(filesUri, projection, selection, selectionArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                    list.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every way out of the method, including when the cursor is null.
            IOUtils.closeQuietly(cursor);
        }

        return list;
    }

    /**
     * After a copy, creates a media row for newPath by reading the row stored for oldPath and
     * reusing its size, location and type-specific fields. The collection and MIME type come from
     * oldPath's extension, not newPath's. An empty or null path returns without doing anything.
     */
    public final void insertFile(String oldPath, String newPath) {
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
            return;
        }
        File file = new File(newPath);
        String path = file.getPath();

        try {
            MimeType mimeType = MimeTypes.getMimeType(oldPath);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Files.FileColumns.DATA, path);
            values.put(MediaStore.Files.FileColumns.TITLE, FileOperations.getFileName(path, false));
            values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, FileOperations.getFileName(path, true));
            values.put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType.mimeType);

            // 1、查询媒体库此文件是否存在
            String[] selectionArgs = new String[]{oldPath};
            // The projection matches the collection, because getMediaProjection and getContentUri
            // classify oldPath the same way. For example, an mp3 is read from the audio table with
            // audioProjection.
            Cursor cursor = contentResolver.query(getContentUri(oldPath), getMediaProjection(oldPath), MediaStore.Images.Media.DATA + "=?", selectionArgs, null);
            MediaItem queryItem = null;
            // Only the first matching row is read; an empty cursor leaves queryItem null.
            if (cursor != null && cursor.moveToFirst()) {
                // Same classification as mimeType.type, so each branch reads only columns present
                // in the projection chosen above. Audio skips bucket, dimensions and location;
                // video adds duration, resolution and bookmark.
                int fileType = MimeTypes.getMimeType(oldPath).type;
                switch (fileType) {
                    case 1:// audio
                        queryItem = new MediaItem();
                        queryItem.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        queryItem.title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE));
                        queryItem.displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                        queryItem.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        queryItem.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                        queryItem.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                        queryItem.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                        queryItem.bookmark = cursor.getString(cursor.getColumnIndex("bookmark"));
                        queryItem.album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                        queryItem.artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                        break;
                    case 2:// video
                        queryItem = new MediaItem();
                        queryItem.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        queryItem.title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE));
                        queryItem.displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                        queryItem.bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                        queryItem.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        queryItem.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        queryItem.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                        queryItem.dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                        queryItem.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                        queryItem.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                        queryItem.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                        queryItem.latitude = cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE));
                        queryItem.longitude = cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE));
                        queryItem.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        queryItem.resolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION));
                        queryItem.bookmark = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BOOKMARK));
                        queryItem.isPrivate = cursor.getString(cursor.getColumnIndex("isprivate"));
                        break;
                    case 3:// document
                    case 5:// package
                    case 6:// zip
                    case 7:// others
                        // Non-media types were queried with imageProjection, so the image reader
                        // fits their cursor.
                        queryItem = cursorToMediaItem(cursor);
                        break;
                    default:// image
                    case 4:
                        queryItem = cursorToMediaItem(cursor);
                        break;
                }
                // Closed and nulled here, so the closeQuietly below only handles a null cursor or
                // one that came back with no row.
                cursor.close();
                cursor = null;
            }
            IOUtils.closeQuietly(cursor);
            Logger.log(TAG, "--- >>> 查询媒体库文件信息：" + ((queryItem != null) ? queryItem.toString() : "null"));
            if (queryItem == null) {
                // No row to copy from: the media scanner reads the new file instead.
                MediaScannerConnection.scanFile(context, new String[]{newPath}, null, null);
                return;
            }
            // 2、将源文件属性添加到新文件中
            values.put(MediaStore.Images.Media.SIZE, queryItem.size);
            values.put(MediaStore.Images.Media.LATITUDE, queryItem.latitude);
            values.put(MediaStore.Images.Media.LONGITUDE, queryItem.longitude);
            // Adds type-specific fields. Images and videos get a bucket id hashed from the
            // lower-cased parent folder, which is the id listPathsInDirectory looks up, so a copy
            // into "/sdcard/Pictures" appears when that folder is listed. Audio adds duration,
            // album and artist, and other types add nothing more.
            switch (mimeType.type) {
                // 图片
                case 4:
                    values.put(MediaStore.Images.Media.WIDTH, queryItem.width);
                    values.put(MediaStore.Images.Media.HEIGHT, queryItem.height);
                    values.put(MediaStore.Images.Media.BUCKET_ID, file.getParent().toLowerCase().hashCode());
                    values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, FileOperations.getParentFolderName(path));
                    values.put(MediaStore.Images.Media.ORIENTATION, queryItem.orientation);
                    values.put(MediaStore.Images.Media.DATE_TAKEN, queryItem.dateTaken);
                    break;
                // 视频
                case 2:
                    values.put(MediaStore.Video.Media.WIDTH, queryItem.width);
                    values.put(MediaStore.Video.Media.HEIGHT, queryItem.height);
                    values.put(MediaStore.Video.Media.BUCKET_ID, file.getParent().toLowerCase().hashCode());
                    values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, FileOperations.getParentFolderName(path));
                    values.put(MediaStore.Video.Media.DURATION, queryItem.duration);
                    values.put(MediaStore.Video.Media.DATE_TAKEN, queryItem.dateTaken);
                    // Null strings are stored as empty strings rather than being left null.
                    values.put(MediaStore.Video.Media.RESOLUTION, queryItem.resolution != null ? queryItem.resolution : "");
                    break;
                // 音频
                case 1:
                    values.put(MediaStore.Audio.Media.DURATION, queryItem.duration);
                    values.put(MediaStore.Audio.Media.ALBUM, queryItem.album != null ? queryItem.album : "");
                    values.put(MediaStore.Audio.Media.ARTIST, queryItem.artist != null ? queryItem.artist : "");
                    break;
                default:
                    break;
            }
            Logger.log(TAG, "--->>> 新增文件到媒体库：" + values.toString());
            // 3、将新文件信息插入到媒体库
            Uri insert = contentResolver.insert(getContentUri(oldPath), values);
            if (insert != null) {
                Logger.log(TAG, "--->>> 新增文件到媒体库成功");
            } else {
                Logger.log(TAG, "--->>> 新增文件到媒体库失败");
                // 通知媒体库扫描文件
                MediaScannerConnection.scanFile(context, new String[]{newPath}, null, null);
            }
        } catch (Exception e) {
            // Failures are logged and swallowed; the caller gets no signal.
            e.printStackTrace();
            Logger.log(TAG, "--->>> 新增文件到媒体库异常");
        }
    }

    /**
     * After a move or rename, rewrites the stored row for oldPath in place. If newPath is an
     * existing directory, the file keeps its name inside it: "/a/x.jpg" moved into "/b" gives
     * "/b/x.jpg" with the bucket of "/b". Otherwise newPath is the full new path and the bucket
     * comes from its parent folder.
     */
    public final void updateFile(String oldPath, String newPath) {
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
            return;
        }

        try {
            File oldFile = new File(oldPath);
            File newFile = new File(newPath);
            String filePath;
            long bucketId;
            // Checks the disk, so a directory target is recognized only after the move has
            // actually happened.
            if (newFile.isDirectory()) {
                bucketId = newFile.getPath().toLowerCase().hashCode();
                filePath = newFile.getPath() + File.separator + oldFile.getName();
            } else {
                bucketId = newFile.getParent().toLowerCase().hashCode();
                filePath = newPath;
            }

            String selection = MediaStore.Images.Media.DATA + "=?";
            String[] selectionArgs = new String[]{oldPath};
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
            values.put(MediaStore.Images.Media.TITLE, FileOperations.getFileName(filePath, false));
            values.put(MediaStore.Images.Media.DISPLAY_NAME, FileOperations.getFileName(filePath, true));
            values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, FileOperations.getParentFolderName(filePath));
            Log.e(TAG, "--->>> 更新媒体库文件：" + values.toString());
            // Updates through the generic files table, which holds rows of every media type, so no
            // per-type collection is needed. Zero updated rows means no row had oldPath as its
            // _data.
            int updateCount = contentResolver.update(filesUri, values, selection, selectionArgs);
            if (updateCount > 0) {
                Logger.log(TAG, "--->>> 更新媒体库文件成功");
            } else {
                Logger.log(TAG, "--->>> 更新媒体库文件失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG, "--->>> 更新媒体库文件异常");
        }
    }

    /**
     * Chooses columns by type: video and audio have their own lists, and everything else,
     * including documents and unknown types, gets the image list.
     */
    private static String[] getMediaProjection(String path) {
        MimeType mimeType = MimeTypes.getMimeType(path);
        Logger.log(TAG, "fileType：" + mimeType.type + "，mimeType：" + mimeType.mimeType);
        String[] projection;
        switch (mimeType.type) {
            case 2:// video
                projection = videoProjection;
                break;
            case 1:// audio
                projection = audioProjection;
                break;
            default:// image
            case 4:
                projection = imageProjection;
                break;
        }
        return projection;
    }

}
