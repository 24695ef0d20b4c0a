/*
 * Holds the public settings BaseDialog reads to size, dim and wire its window, plus a lazily built
 * key for the open-dialog map.
 */
package com.lb.library.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/**
 * 基础的参数对象
 */
public class DialogParams {
    public int width, height;
    public Drawable background;
    public int titleGravity,messageGravity,buttonGravity;
    public DialogInterface.OnKeyListener keyListener;
    public DialogInterface.OnDismissListener dismissListener;
    public boolean cancelable, canceledOnTouchOutside, allCaps, dismissOnBackground;
    public float dimAmount;
    public int contentLayoutRes;

    /**
     * 获取当前的参数key
     *
     * @param c 上下文
     * @return key
     */
    public final String getKey(Context c) {
        // The key is built once from the first context and this object's toString, then cached, so
        // later calls with another context or changed fields return the same key.
        if (key == null) {
            key = c.toString() + toString();
        }
        return key;
    }

    protected String key;
}
