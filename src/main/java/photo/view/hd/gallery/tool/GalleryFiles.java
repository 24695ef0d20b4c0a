/*
 * Defines the app's folders under external storage, picks a free name for a new album folder, and
 * writes an image's orientation to the media store. Album names are tried in order: first the
 * plain new-album string, then numbered variants from 1 to 999. An empty string comes back when
 * every one of them already exists.
 */
package photo.view.hd.gallery.tool;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.entity.MediaItem;

public final class GalleryFiles {
	public static final String ROOT_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/GalleryFolder/";
	
	public static final String ALBUM_DIR = ROOT_DIR + "Album/";
	public static final String ERROR_LOG_DIR = ROOT_DIR + "errorlog/";
	public static final String IMAGE_DIR = ROOT_DIR + "image/";
	public static final String CACHE_DIR = ROOT_DIR + "cache/";
	
	public static String createNewAlbumName(Context context) {
		for (int i = 0; i < 1000; i++) {
			String name = "";
			if (i == 0) {
				name = context.getString(R.string.new_album);
			} else {
				name = context.getString(R.string.new_album_count, String.valueOf(i));
			}
			// Whether a name is free is decided by the folder on disk under ALBUM_DIR, not by
			// media store records.
			if (!getAlbumDir(name).exists()) {
				return name;
			}
		}
		return "";
	}

	public static File getAlbumDir(String name) {
		return new File(ALBUM_DIR, name + File.separator);
	}

	public static void updateOrientation(Context context, int orientation, MediaItem mediaItem, UpdateCallback callback) {
		ContentValues values = new ContentValues();
		// Only images are updated; for any other item neither callback runs.
		if (mediaItem.isImage()) {
			values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
			// The row is matched by its DATA column equal to the item's location, so only the
			// record for that exact path changes.
			int updated = context.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					values, MediaStore.Images.Media.DATA + "=?", new String[] { mediaItem.location});
			if (updated >= 0) {
				callback.onSuccess();
				Log.d("updateOrientation", "修改成功,    orientation===" + orientation);
			} else {
				callback.onFailure();
				Log.d("updateOrientation", "更新失败,  orientation===" + orientation);
			}
		}
	}

}
