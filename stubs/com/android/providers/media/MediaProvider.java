package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Android's MediaStore provider (authority "media"), which Robolectric does not have.
 * It is not in the app's manifest: tests and runs register it with
 * Robolectric.setupContentProvider(MediaProvider.class, "media"). On creation it scans the image and
 * video files under external storage into an in-memory SQLite table, then answers queries, inserts,
 * updates and deletes on the images, video, audio and files collections and on single items, opens an
 * item's file, and answers the media scanner's "scan_file" call (MediaScannerConnection, MediaStore.scanFile).
 */
public class MediaProvider extends ContentProvider {
    /** A file keeps its id for the life of the process, whichever provider instance lists it. */
    private static final Map<String, Long> IDS = new HashMap<>();
    private static long lastId;

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, _size INTEGER,"
                + " _display_name TEXT, title TEXT, mime_type TEXT, media_type INTEGER, bucket_id INTEGER,"
                + " bucket_display_name TEXT, datetaken INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " width INTEGER, height INTEGER, orientation INTEGER, duration INTEGER, latitude REAL,"
                + " longitude REAL, resolution TEXT, bookmark TEXT, isprivate INTEGER, album TEXT, artist TEXT)");
        scan(Environment.getExternalStorageDirectory());
        return true;
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
            } else if (mediaType(file.getName()) != 0) {
                ContentValues values = describe(file);
                values.put("_id", idOf(file.getPath()));
                db.insert("files", null, values);
            }
        }
    }

    private static synchronized long idOf(String path) {
        Long id = IDS.get(path);
        if (id == null) {
            id = ++lastId;
            IDS.put(path, id);
        }
        return id;
    }

    /** 1 image, 3 video, 0 anything else, by the name's extension. */
    private static int mediaType(String name) {
        String mime = URLConnection.guessContentTypeFromName(name);
        return mime == null ? 0 : mime.startsWith("image/") ? 1 : mime.startsWith("video/") ? 3 : 0;
    }

    /** The columns the media scanner fills in for a file. */
    private static ContentValues describe(File file) {
        ContentValues values = new ContentValues();
        String name = file.getName();
        File parent = file.getParentFile();
        int type = mediaType(name);
        values.put("_data", file.getPath());
        values.put("_size", file.length());
        values.put("_display_name", name);
        values.put("title", name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("mime_type", URLConnection.guessContentTypeFromName(name));
        values.put("media_type", type);
        values.put("bucket_id", parent.getPath().toLowerCase().hashCode());
        values.put("bucket_display_name", parent.getName());
        values.put("datetaken", file.lastModified());
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        try {
            if (type == 1) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), options);
                values.put("width", options.outWidth);
                values.put("height", options.outHeight);
                ExifInterface exif = new ExifInterface(file.getPath());
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                values.put("orientation", orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0);
                float[] latLong = new float[2];
                if (exif.getLatLong(latLong)) {
                    values.put("latitude", latLong[0]);
                    values.put("longitude", latLong[1]);
                }
            } else if (type == 3) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(file.getPath());
                values.put("width", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                values.put("height", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                values.put("duration", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                retriever.release();
            }
        } catch (Exception e) {
            // an unreadable file keeps the columns found so far
        }
        return values;
    }

    /** The rows a collection URI covers, and one row for an item URI (its id is the first argument). */
    private static String where(Uri uri, String selection) {
        String collection = uri.getPathSegments().get(1);
        String where = "images".equals(collection) ? "media_type = 1" : "video".equals(collection) ? "media_type = 3"
                : "audio".equals(collection) ? "media_type = 2" : "file".equals(collection) ? "1 = 1" : null;
        if (where == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
            where += " AND _id = ?";
        }
        return TextUtils.isEmpty(selection) ? where : where + " AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        if (TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
            args.add(uri.getLastPathSegment());
        }
        if (selectionArgs != null) {
            for (String arg : selectionArgs) {
                args.add(arg);
            }
        }
        return args.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String columns = projection == null ? "*" : TextUtils.join(", ", projection);
        String order = TextUtils.isEmpty(sortOrder) ? "" : " ORDER BY " + sortOrder;
        Cursor cursor = db.rawQuery("SELECT " + columns + " FROM files WHERE " + where(uri, selection) + order,
                args(uri, selectionArgs));
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Columns the values leave out are filled in from the file, as the media scanner would. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        where(uri, null);
        String path = values.getAsString("_data");
        ContentValues row = describe(new File(path));
        row.putAll(values);
        String collection = uri.getPathSegments().get(1);
        if (!"file".equals(collection)) {
            row.put("media_type", "images".equals(collection) ? 1 : "video".equals(collection) ? 3 : 2);
        }
        long id = idOf(path);
        row.put("_id", id);
        db.insertWithOnConflict("files", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    /** A row whose _data changes takes its id along to the new path. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String where = where(uri, selection);
        String[] args = args(uri, selectionArgs);
        Map<Long, String> moved = new HashMap<>();
        if (values.containsKey("_data")) {
            Cursor cursor = db.rawQuery("SELECT _id, _data FROM files WHERE " + where, args);
            while (cursor.moveToNext()) {
                moved.put(cursor.getLong(0), cursor.getString(1));
            }
            cursor.close();
        }
        int count = db.update("files", values, where, args);
        synchronized (MediaProvider.class) {
            for (Map.Entry<Long, String> entry : moved.entrySet()) {
                IDS.remove(entry.getValue());
                IDS.put(values.getAsString("_data"), entry.getKey());
            }
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete("files", where(uri, selection), args(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /** The media scanner's call: the file's row is made (or dropped when the file is gone) and its Uri returned. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method) || arg == null) {
            return null;
        }
        File file = new File(arg);
        int type = mediaType(file.getName());
        Bundle out = new Bundle();
        if (type == 0) {
            return out;
        }
        Uri collection = Uri.parse(type == 1 ? "content://media/external/images/media" : "content://media/external/video/media");
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", file.getPath());
            out.putParcelable(Intent.EXTRA_STREAM, insert(collection, values));
        } else {
            delete(collection, "_data = ?", new String[]{file.getPath()});
        }
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only an item has a file: a collection (as ExifInterface's ask for a file's original
        // format names it) is refused, not answered with its first row's file.
        if (!TextUtils.isDigitsOnly(uri.getLastPathSegment())) {
            throw new FileNotFoundException(uri.toString());
        }
        Cursor cursor = query(uri, new String[]{"_data"}, null, null, null);
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }
}
