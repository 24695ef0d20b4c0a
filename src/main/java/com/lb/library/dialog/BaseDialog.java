/*
 * Base dialog that builds its content through the subclass's createContentView, sizes its window
 * from DialogParams and stores each constructed dialog in the static openDialogs map under the
 * params' key. Keys begin with the context's toString, which lets dismissForActivity close one
 * activity's dialogs by prefix, while dismissAll closes them all. The content sits in a
 * DialogContainer whose configuration callback re-runs updateWindow, so width and dimming are
 * reapplied after rotation. dismiss removes the map entry, calls the params' dismiss listener and
 * then closes the window.
 */
package com.lb.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lb.library.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 对话框,在活动层有效，如果是FragmentActivity，对话框不随Fragment的偏移
 */
public abstract class BaseDialog extends Dialog implements ConfigChangeListener {
    private String key;
    protected static final Map openDialogs = new HashMap();
    private DialogParams params;

    /**
     * The dialog is registered in openDialogs as soon as it is constructed, before show, under the
     * key cached in the params.
     */
    public BaseDialog(Context context, DialogParams param) {
        super(context, android.R.style.Theme_Holo_Light_Dialog);
        this.params = param;
        this.key = param.getKey(context);
        openDialogs.put(param.getKey(context), this);
        // The no-title feature must be requested before setContentView, because window features
        // cannot be requested once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        DialogContainer root = new DialogContainer(context);
        root.setListener(this);
        // createContentView runs inside this constructor, before any subclass constructor body or
        // field initializers, so implementations may rely only on the context and params passed
        // in.
        root.addView(createContentView(context, param));
        setContentView(root);
        setCancelable(param.cancelable);
        setCanceledOnTouchOutside(param.canceledOnTouchOutside);
    }

    @Override
    public void show() {
        // updateWindow runs after every show, including repeated shows of a reused dialog.
        super.show();
        updateWindow();
    }

    private void updateWindow() {
        if (getWindow() == null || params == null)
            return;
        WindowManager.LayoutParams wp = getWindow().getAttributes();
        if (wp == null)
            return;
        // The smaller width wins; e.g. params.width 972 from a 1080 px portrait screen at 480 dpi,
        // then landscape at 2340 px gives 2340/480 = 4, factor 0.6 and 1404, so the width stays
        // 972.
        wp.width = Math.min(DisplayUtils.getDialogWidth(getContext()), params.width);
        wp.height = params.height;
        wp.gravity = Gravity.CENTER;
        wp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wp.dimAmount = params.dimAmount;
        getWindow().setAttributes(wp); // 设置对话框的对齐方式
        if (params.background != null)
            getWindow().setBackgroundDrawable(params.background); // 设置对话框的背景色
        else
            getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    @Override
    public void dismiss() {
        try {
            // The key is removed before the listener and super.dismiss run, so the entry is gone
            // even if either of them throws.
            openDialogs.remove(key);
            if (params != null && params.dismissListener != null) {
                params.dismissListener.onDismiss(this);
            }
            super.dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (params != null && params.keyListener != null && params.keyListener.onKey(this, keyCode, event)) { // 如果自定义之后没有处理，则使用默认处理
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 创建contentview对象
     *
     * @param c      上下文
     * @param params 对话框参数
     */
    protected abstract View createContentView(Context c, DialogParams params);

    @Override
    public final void onConfigChanged() {
        updateWindow();
    }

    /**
     * 关闭某一个活动的对话框
     *
     * @param activity 活动
     */
    public static void dismissForActivity(Activity activity) {
        if (openDialogs.isEmpty())
            return;

        String prefix = activity.toString();
        // Matching entries are removed through the iterator and collected first, then dismissed
        // afterwards, because dismiss also removes from openDialogs and would otherwise change the
        // map mid-iteration.
        Iterator allDialogKeys = openDialogs.keySet().iterator();
        List closed = new ArrayList();
        while (allDialogKeys.hasNext()) {
            String key = (String) allDialogKeys.next();
            if (key.startsWith(prefix)) {
                closed.add(openDialogs.get(key));
                allDialogKeys.remove();
            }
        }
        Iterator iter = closed.iterator();
        while (iter.hasNext()) {
            BaseDialog tmp = (BaseDialog) iter.next();
            try {
                tmp.dismiss();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        closed.clear();
    }

    /**
     * 关闭所有对话框
     */
    public static void dismissAll() {
        if (openDialogs.isEmpty())
            return;

        // Copying and clearing first means each dismiss's own remove finds nothing, and the loop
        // runs over a map nothing else changes.
        Map current = new HashMap(openDialogs);
        openDialogs.clear();
        Iterator iter = current.values().iterator();
        while (iter.hasNext()) {
            BaseDialog tmp = (BaseDialog) iter.next();
            try {
                tmp.dismiss();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
