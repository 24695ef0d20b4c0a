/*
 * Static helpers for media files. They cover a CRC64 string hash and nullable UTF fields for data
 * streams, bitmap downscaling and a GIF signature check, copying and moving files, duplicating
 * media store rows, a writable-directory probe, and checks for tall screens and a visible
 * navigation bar. moveMediaFile relies on copyFile. copyMediaEntry builds a new media store row
 * that points at the source's file name inside the target directory. checkFullScreen keeps its
 * latest result in volatile static flags.
 */
package photo.view.hd.gallery.tool;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import photo.view.hd.gallery.entity.MediaItem;

/**
 * 媒体文件工具类
 */
public final class MediaFileUtils {

	/**
	 * Written only by checkFullScreen: initialized turns true on any call, and isFullScreen holds
	 * the latest result.
	 */
	private static volatile boolean initialized;
	private static volatile boolean isFullScreen;


	/** 计算字符串的CRC64值，查找表在首次调用时生成 */
	public static final long crc64(String s) {
		// Null and empty strings both hash to 0.
		if ((s == null) || (s.length() == 0))
			return 0L;
		long crc = -1L;
		if (!crc64TableInitialized) {
			// Fills the 256-entry table on the first call: each byte value is shifted right eight
			// times, and the polynomial is xored in whenever a 1 bit drops out.
			for (int i = 0; i < 256; i++) {
				long part = i;
				for (int j = 0; j < 8; j++) {
					int value = ((int) part & 0x1);
					part >>= 1;
					if (value != 0)
						part ^= 0x95ac9329ac4bc9b5L;
				}
				crc64Table[i] = part;
			}
			crc64TableInitialized = true;
		}
		for (int j = 0; j < s.length(); j++) {
			char c = s.charAt(j);
			// Only the low 8 bits of each char reach the table index, so chars with the same low
			// byte mix in the same way.
			crc = crc >> 8 ^ crc64Table[((int) ((crc ^ c) & 0xFF))];
		}
		return crc;
	}

	private static long[] crc64Table = new long[256];
	private static boolean crc64TableInitialized = false;

	public static final void writeNullableUTF(DataOutputStream out, String value)
			throws IOException {
		// Null is written as an empty string, and readNullableUTF turns an empty string back into
		// null, so a real empty string comes back as null.
		if (value == null) {
			out.writeUTF(new String());
			return;
		}
		out.writeUTF(value);
	}

	public static final String readNullableUTF(DataInputStream in) throws IOException {
		String str = in.readUTF();
		if (str.length() == 0)
			return null;
		return str;
	}

	public static final Bitmap scaleBitmap(Bitmap bitmap, int newBoundaryDimension) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		boolean isResized = false;
		// The longer side is capped at the bound and the other side is scaled in proportion with
		// integer division; for example, 4000x3000 with bound 1000 gives 1000x750. Square images
		// go through the height branch, and an image already within bounds is returned as it is.
		if (width > height) {
			if (width > newBoundaryDimension) {
				height = newBoundaryDimension * height / width;
				width = newBoundaryDimension;
				isResized = true;
			}
		} else if (height > newBoundaryDimension) {
			width = newBoundaryDimension * width / height;
			height = newBoundaryDimension;
			isResized = true;
		}
		return (isResized) ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap;
	}



	public static String getParentSegment(Uri photoPath) {
		String segement = null;

		if (TextUtils.isEmpty(segement)) {
			// Returns the second-to-last path segment, so /a/b/c.jpg gives b; with one segment or
			// none the result is an empty string.
			List<String> paths = photoPath.getPathSegments();
			if (paths.size() > 1) {
				segement = paths.get(paths.size() - 2);
			}

			if (segement == null) {
				segement = "";
			}
		}
		return segement;
	}
	
	/**
	 * 复制文件
	 * 
	 * @param srcFile  原文件
	 * @param targetFile 要复制到的文件
	 */
	public static boolean copyFile(File srcFile, File targetFile) {
		
		InputStream inputStream = null;
		OutputStream outputStream = null;
		
		try {
			inputStream = new FileInputStream(srcFile);
			outputStream = new FileOutputStream(targetFile);
			int byteRead = 0; // 读取的字节数
			byte[] buffer = new byte[1024];
			// Copies in 1 KB chunks until read reports the end of the stream.
			while ((byteRead = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, byteRead);
			}
			outputStream.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Both streams are closed on every path, including when the output fails to open after
			// the input has opened.
			closeQuietly(inputStream);
			closeQuietly(outputStream);
		}
	}


	
	/**关闭io流*/
	private static void closeQuietly(Closeable closeable) {
		if (closeable == null){
		  return;
		}
		try {
			closeable.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 判断文件夹是否可写 */
	public static boolean checkWritable(String directory) {
		// Probes the directory by creating a file named after the current time, writing one byte
		// and deleting it. The result is whether that final delete succeeds, so a file that was
		// never created gives false.
		File file = new File(directory, System.currentTimeMillis() + ".txt");
		// 文件不存在，或者删除存在的旧文件成功
		if (!file.exists() || file.delete()) {
			try {
				try {
					if (file.createNewFile()) {
						FileOutputStream out = new FileOutputStream(file);
						try {
							out.write(new byte[] { 0x1 });
							out.flush();
						} finally {
							out.close();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (Throwable e) {
				file.delete();
				throw e;
			}
		}
		return file.delete();
	}
	
	
	/**
	 * 移动文件
	 * 
	 * @param item 媒体项
	 * @param directory 目标目录
	 */
	public static boolean moveMediaFile(
			MediaItem item,
			String directory,
			boolean isCut) {
	
		// A null item or a null location counts as success, with nothing moved.
		if (item == null) {
			return true;
		}
		
		if (item.location == null) {
			return true;
		}
		
		File srcFile = new File(item.location);
		File targetFile = new File(directory, srcFile.getName());

		// Moving a file onto its own path is refused, because opening the target for writing would
		// truncate the source.
		if (srcFile.equals(targetFile)) {
			return false;
		}

		// Creating the parent directory and the target file is done under a lock shared by all
		// callers of this method.
		synchronized (File.class) {
			if (!targetFile.getParentFile().exists()) {
				targetFile.getParentFile().mkdirs();
			}

			try {
				// A failed createNewFile is only logged, and copyFile then opens the target
				// itself.
				targetFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (copyFile(srcFile, targetFile)) { // 复制文件成功
			//在文件复制成功后判断是否删除原文件
			if(isCut){
				// When cutting, the source is removed only after a complete copy.
				srcFile.delete();
			}
			return true;
		} else { // 复制文件失败
			return false;
		}
	}


	/**
	 * 复制媒体文件
	 * 
	 * @param resovler 内容解析器
	 * @param item 媒体项
	 * @param directory 目录
	 * @param delete true则在复制后删除原媒体记录
	 * @return 复制到的媒体项
	 */
	public static MediaItem copyMediaEntry(ContentResolver resovler,
			MediaItem item, String directory, boolean delete) {
		// The old record's content URI is read from bucketName.
		Uri oldUri = Uri.parse(item.bucketName);
		Log.d("oldFilePATH", "SADA==" + item.location);
		// Every column of every returned row is copied as a string; if there are several rows,
		// later rows overwrite earlier values.
		Cursor cursor = resovler.query(oldUri, null, null, null, null);
		
		ContentValues values = new ContentValues();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				int count = cursor.getColumnCount();
				for (int i = 0; i < count; i++) {
					String key = cursor.getColumnName(i);
					String value = cursor.getString(i);
					values.put(key, value);
				}
			}
			cursor.close();
		}

		// _id is dropped so that the insert gets a new row id.
		values.remove("_id");
		File dirFile = new File(directory);
		values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, dirFile.getName());
		// BUCKET_ID is the hash code of the lower-cased directory path.
		values.put(MediaStore.Images.Media.BUCKET_ID, directory.toLowerCase().hashCode());

		// The new DATA path is the target directory plus the source's file name, the same place
		// moveMediaFile copies to.
		File file = new File(directory, new File(item.location).getName());
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		// All three timestamps come from the target file's lastModified(), which is 0 if the file
		// is absent; date modified and date added are in seconds, date taken in milliseconds.
		values.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
		values.put(MediaStore.Images.Media.DATE_ADDED, file.lastModified() / 1000);
		values.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());

		// 媒体类型为1时插入视频库，否则插入图片库
		Uri uri = null;
		if (1 != item.getMediaType()) {
			uri = resovler.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			uri = resovler.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		}
		
		// In the returned copy, all URI fields hold the new row's URI, or null if the insert
		// failed, and location holds the new file path.
		MediaItem copy = new MediaItem(item);
		copy.bucketName = uri != null ? uri.toString() : null;
		copy.thumbnailPath = copy.bucketName;
		copy.folderName = copy.bucketName;
		copy.path = copy.bucketName;
		copy.location = file.getAbsolutePath();

		copy.id = 0x10100D0L;
		copy.dateModified = file.lastModified() / 1000;
		copy.dateTakenSeconds = file.lastModified() / 1000;
		copy.dateTakenMillis = file.lastModified();
		
		// The original record is deleted only after the new one is inserted.
		if (delete && uri != null) {//是否删除原文件
			resovler.delete(oldUri, null, null);
		}
		return copy;
	}

	/**
	 * 判断文件是否GIF图片
	 * 
	 */
	public static boolean isGifFile(String filepath) {
		try {
			// Only the first three bytes are read, and a shorter file or any failure to open or
			// read it gives false.
			FileInputStream fin = new FileInputStream(filepath);
			byte[] b = new byte[3];
			int l = fin.read(b);
			fin.close();
			if (l == b.length) {
				return ((b[0] == 'G') && (b[1] == 'I')) && (b[2] == 'F');
			}
		} catch (Exception e) {}

		return false;
	}
	
	
	//检查屏幕长宽比是否不小于1.97（全面屏）
	public static boolean checkFullScreen(Context context) {
		// The flags are reset before measuring, so a call on an older API level, or with no window
		// manager, records false.
		initialized = true;
		isFullScreen = false;

		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
			return isFullScreen;
		}
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			Display display = wm.getDefaultDisplay();
			Point point = new Point();
			// getRealSize reports the full display size, including system decorations.
			display.getRealSize(point);
			float width = point.x;//获取设备分辨率宽
			float height = point.y;//获取设备分辨率高
			float minSide;
			float maxSide;
			
			if(width < height){
				minSide = width;
				maxSide = height;
			}else{
				minSide = height;
				maxSide = width;
			}
			
			// The longer side is divided by the shorter, so orientation does not matter; for
			// example, 1080x2160 gives 2.0 and counts, while 1080x1920 gives about 1.78 and does
			// not.
			if((maxSide / minSide) >= 1.970f){//判断宽高比
				isFullScreen = true;
			}
		}
		return isFullScreen;
	}
	
	//判断虚拟键是否显示
	public static boolean hasNavigationBar(Activity activity) {
		if (activity == null || activity.getWindow() == null) {
			return false;
		}
		int id;
		ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
		if (vp != null) {
			// Scans the decor view's direct children for one whose resource entry name is
			// navigationBarBackground, skipping children that have no id.
			for (int i = 0; i < vp.getChildCount(); i++) {
				vp.getChildAt(i).getContext().getPackageName();
				if (vp.getChildAt(i).getId() != View.NO_ID) {
					id = vp.getChildAt(i).getId();
				} else {
					continue;
				}
				String resourceId = activity.getResources().getResourceEntryName(id);
				if (("navigationBarBackground").equals(resourceId)) {
					return true;
				}
			}
		}else{
			return false;
		}
		return false;
	}
}
