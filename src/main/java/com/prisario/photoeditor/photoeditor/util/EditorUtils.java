/*
 * Small static helpers for the editor: a styled loading spinner, a free-space check on external
 * storage, filling an icon-and-label menu item, and a sticker-limit alert dialog.
 */
package com.prisario.photoeditor.photoeditor.util;

import android.content.Context;
import android.graphics.Paint;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.widget.CircularProgressDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisario.photoeditor.ColorRes;
import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.StringRes;
import com.lb.library.DensityUtils;

public final class EditorUtils {
    public static CircularProgressDrawable createSpinner(Context context) {
        CircularProgressDrawable spinner = new CircularProgressDrawable(context);
        // Stroke width and radius are given in dp and converted to pixels for the screen density.
        spinner.setStrokeWidth(DensityUtils.dp2px(context, 5));
        spinner.setStrokeCap(Paint.Cap.ROUND);
        spinner.setCenterRadius(DensityUtils.dp2px(context, 20));
        spinner.setColorSchemeColors(new int[]{context.getResources().getColor(ColorRes.spinner_color)});
        return spinner;
    }

    /**
     * Returns free bytes on external storage, or a negative code: -2 while the storage is being
     * checked, -1 when it is not mounted, and -3 when StatFs fails.
     */
    public static long getAvailableStorage() {
        String state = Environment.getExternalStorageState();
        if ("checking".equals(state)) {
            return -2;
        }
        if (!"mounted".equals(state)) {
            return -1;
        }
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            // The long cast keeps the product from overflowing int; e.g. 4096-byte blocks times
            // 1,000,000 blocks is 4,096,000,000 bytes.
            return ((long) statFs.getBlockSize()) * statFs.getAvailableBlocks();
        } catch (Exception e) {
            e.printStackTrace();
            return -3;
        }
    }

    /**
     * The layout must contain menu_icon as an AppCompatImageView and menu_label as a TextView, or
     * the casts throw.
     */
    public static void bindItemRes(LinearLayout linearLayout, int resId, int stringId) {
        ((AppCompatImageView) linearLayout.findViewById(IdRes.menu_icon)).setImageResource(resId);
        ((TextView) linearLayout.findViewById(IdRes.menu_label)).setText(stringId);
    }

    public static void bindItemText(LinearLayout linearLayout, int resId, String str) {
        ((AppCompatImageView) linearLayout.findViewById(IdRes.menu_icon)).setImageResource(resId);
        ((TextView) linearLayout.findViewById(IdRes.menu_label)).setText(str);
    }

    public static void showDialog(Context context) {
        // The positive button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(StringRes.stickerLimitTitle).setMessage(StringRes.stickerLimitMessage).setPositiveButton(StringRes.stickerLimitOk, null).show();
    }
}
