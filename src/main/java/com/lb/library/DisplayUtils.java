/*
 * Reads screen metrics and orientation from a Context and turns them into pixel sizes for dialogs.
 * getDialogWidth scales the width from getDisplayMetrics by a factor that depends on the
 * width-to-dpi ratio and on isLandscape. getStatusBarHeight keeps its result in a static field, so
 * only the first call does the lookup.
 */
package com.lb.library;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 显示工具
 */
public final class DisplayUtils {

    /**
     * 获取屏幕参数
     *
     * @param c context
     * @return 屏幕参数
     */
    public static DisplayMetrics getDisplayMetrics(Context c) {
        // The WindowManager path runs only when getResources returns null; it then fills a fresh
        // DisplayMetrics from the default display.
        Resources res = c.getResources();
        if (res != null) {
            return res.getDisplayMetrics();
        }
        WindowManager wm;
        if (c instanceof Activity) {
            wm = ((Activity) c).getWindowManager();
        } else {
            wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        }
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        return dm;
    }

    /**
     * 获取对话框宽度
     *
     * @param c context
     * @return 宽度
     */
    public static int getDialogWidth(Context c) {
        DisplayMetrics dm = getDisplayMetrics(c);
        float realWidth = dm.widthPixels ;
        // 整数相除
        float den = dm.widthPixels / dm.densityDpi;
        float ff = 0.7f;
        boolean landscape = isLandscape(c);
        // den is a whole number because the division is done on ints; e.g. 1080 px at 480 dpi
        // gives 2, so portrait uses 0.90 and returns 972 px, while landscape uses 0.7.
        if (den <= 2) {
            ff = landscape ? 0.7f : 0.90f;
        } else if (den <= 2.25f) {
            ff = landscape ? 0.68f : 0.88f;
        } else if (den <= 3.75f) {
            ff = landscape ? 0.62f : 0.8f;
        } else if (den <= 4.8f) {
            ff = landscape ? 0.6f : 0.7f;
        } else {
            ff = landscape ? 0.5f : 0.6f;
        }
        ff = ff * 1.0f;
        return (int) (realWidth * ff);
    }

    private static int cachedStatusBarHeight;

    public static int getStatusBarHeight(Context context) {
        // Zero means not yet computed, so a cached height is returned without touching the
        // context.
        if (cachedStatusBarHeight != 0) {
            return cachedStatusBarHeight;
        }
        try {
            // The dimension id is read by reflection from the platform's internal R class; any
            // failure is printed and leaves the cache at zero.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            int statusBarHeightId = Integer.parseInt(clazz.getField("status_bar_height").get(clazz.newInstance()).toString());
            cachedStatusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // When reflection fails or the size is not positive, 25 dp converted to pixels is used and
        // cached instead.
        if (cachedStatusBarHeight <= 0) {
            cachedStatusBarHeight = DensityUtils.dp2px(context, 25f);
        }
        return cachedStatusBarHeight;
    }


    /**
     * 判断是否手机横屏状态
     *
     * @return 是 / 否
     */
    public static boolean isLandscape(Context c) {
        Resources resources = c.getResources();
        Configuration configuration = resources.getConfiguration();
        return (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }
}
