/*
 * Holds a click debounce that rejects clicks under 500 ms apart and a grid column count based on
 * the column-mode setting, widened in landscape.
 */
package photo.view.hd.gallery.tool;

import com.lb.library.DisplayUtils;

import photo.view.hd.gallery.activity.base.BaseActivity;

/**
 * 防止快速点击，抖动工具类
 */
public final class ClickUtils {
	private static long lastClickTime;
	
	public static boolean isFastClick() {
	     long time = System.currentTimeMillis();   
	     // A rejected click does not move lastClickTime, so the window always counts from the last
	     // accepted click.
	     if ( time - lastClickTime < 500) {   
	         return true;   
	     }   
	     lastClickTime = time;   
	     return false;   
	}
	
	public static int getGridColumns(BaseActivity activity, int column) {
		int sum ; // 每行的列数
		if (column == AppSettings.COLUMN_MODE_THREE) {
			sum = 3;
		} else if (column == AppSettings.COLUMN_MODE_FIVE) {
			sum = 5;
		} else {
			sum = 4;
		}
		if (DisplayUtils.isLandscape(activity)) { //横屏
			// For example, the default of 4 becomes 4 + 3 = 7 columns, and mode three becomes 5.
			return (sum + (sum - 1)); // 横屏时每行的列数为 2n-1
		} else {//竖屏
			return sum;
		}
	}
}
