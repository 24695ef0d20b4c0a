/*
 * Returns the name of the directory that contains a given path.
 */
package photo.view.hd.gallery.tool;

import android.text.TextUtils;

import java.io.File;

public final class PathUtils{
	private static final Object LOCK = new Object();
	
	/**
	 * 获取父文件夹名
	 * 
	 * @param fullPath 文件全路径
	 */
	public static String getParentFolderName(String fullPath) {
		// Null or empty input comes back unchanged, while a path with no parent, such as a bare
		// file name, gives null.
		if (TextUtils.isEmpty(fullPath)) {
			return fullPath;
		}
		
		File parent = new File(fullPath).getParentFile();
		return (parent != null) ? parent.getName() : null;
	}
}
