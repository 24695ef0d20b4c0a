/*
 * Converts dip and sp to pixels with the system display metrics, read once at class load, and
 * caches each result by input; also reads the navigation bar height and the display's density dpi.
 */
package photo.view.hd.gallery.tool;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.WindowManager;

import photo.view.hd.gallery.activity.base.MyApplication;

public final class DisplayUtils {
	/**
	 * Maps dip to pixels; a get with default -1 marks a miss, since stored results are never
	 * negative.
	 */
	private static final SparseIntArray dipCache;
	private static final DisplayMetrics displayMetrics;
	private static final SparseIntArray spCache;

	static {
		dipCache = new SparseIntArray();
		spCache = new SparseIntArray();
		displayMetrics = Resources.getSystem().getDisplayMetrics();
	}

	public final static int dipToPx(int dip) {
		if (dip < 0) {
			// Negative input is mirrored: -4 converts 4 and negates it, so cache keys stay
			// non-negative.
			return -dipToPx(-dip);
		} else if (displayMetrics == null) {
			return 0;
		} else {
			int px = dipCache.get(dip, -1);
			if (px < 0) {
				// The cast truncates: 3 dip at density 1.5 gives 4.5, stored as 4.
				px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, displayMetrics);
				dipCache.put(dip, px);
			}
			return px;
		}
	}

	public final static float getDensity() {
		if (displayMetrics == null) {
			return 0.0F;
		}

		return displayMetrics.density;
	}

	public final static DisplayMetrics getDisplayMetrics() {
		return displayMetrics;
	}

	public final static int spToPx(int sp) {
		if (sp < 0) {
			return -spToPx(-sp);
		} else if (displayMetrics == null) {
			return 0;
		} else {
			int px = spCache.get(sp, -1);
			if (px < 0) {
				// Same scheme with sp units, which scale by the metrics' scaledDensity.
				px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
				spCache.put(sp, px);
			}
			return px;
		}
	}

    /**
     * 获取导航栏高度
     *
     * @param context context
     * @return 导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        // 获得导航栏高度
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.d("ssss", "Navi height:" + height);
        return height;
    }

    public static float  getDensityDpi(){
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// Reads the default display through the application's WindowManager on each call, not the
		// cached metrics; without a WindowManager the new metrics are left unfilled.
		WindowManager mWindowManager = (WindowManager) MyApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        if (mWindowManager != null) {
            mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }

		return displayMetrics.densityDpi;
	}
}
