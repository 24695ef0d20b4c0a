/*
 * Resolves a URI to a file path. File URIs and URIs with no scheme give their path directly, and
 * content URIs are looked up through the DATA column. Other schemes, a failed query, or an empty
 * result all fall back to the URI's own path.
 */
package photo.view.hd.gallery.tool;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri工具类
 */
public final class UriUtils {

	/**
	 * 根据Uri获取文件路径
	 */
	public static String getFilePath(Context context, Uri contentUri) {
		if (contentUri == null){
			return null;
		}
		String uriScheme = contentUri.getScheme();
		String filePath = null;
		if (uriScheme == null)
			filePath = contentUri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(uriScheme))
			filePath = contentUri.getPath();
		else if (ContentResolver.SCHEME_CONTENT.equals(uriScheme)) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(contentUri,
						new String[] { MediaStore.Images.ImageColumns.DATA }, null,
						null, null);
				// Only the first row is read, and a missing DATA column leaves filePath null for
				// the fallback below.
				if (cursor != null && cursor.moveToFirst()) {
					int columnIndex = cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (columnIndex >= 0)
						filePath = cursor.getString(columnIndex);
				}
			} catch (Exception e) {
					e.printStackTrace();
			} finally {
				// The cursor is closed on every path, including when the query throws.
				if (cursor != null){
					cursor.close();
				}
			}
		}
		if (filePath == null)
			filePath = contentUri.getPath();
		return filePath;
	}
}
