/*
 * Extends DialogParams with the texts, typefaces, sizes, colors, backgrounds and click listeners
 * that MessageDialog uses. The instance initializer turns on allCaps and dismissOnBackground for
 * every instance, and createDefault fills in sizing, dimming and style defaults from a Context.
 * hashCode mixes the object's identity hash with its texts, colors and content view;
 * DialogParams.getKey uses it indirectly through toString.
 */
package com.lb.library.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.lb.library.DensityUtils;
import com.lb.library.DisplayUtils;
import com.lb.library.DrawableUtils;

/**
 * 对话框的参数
 */
public final class MessageDialogParams extends DialogParams {

    {
        // 默认参数
        allCaps = true;
        dismissOnBackground = true;
    }

    ///////////////////////// 以下属性对应着对话框的布局属性 /////////////////////////
    //样式属性
    public String title, message, positiveText, negativeText, neutralText;
    // 标题的字体大小
    public int titleSize;
    // 文本字体
    public Typeface titleTypeface, buttonTypeface;
    // 字体大小
    public float messageSize, buttonTextSize;
    // contentview
    public View contentView;
    // 颜色
    public int titleColor, messageColor, positiveTextColor, negativeTextColor, neutralTextColor;
    public Drawable positiveBackground, negativeBackground, neutralBackground;
    public DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;

    @Override
    public final int hashCode() {
        // Starting from the identity hash means separate instances with equal fields usually still
        // hash differently; sizes, typefaces, backgrounds and listeners are not mixed in.
        int result = super.hashCode();
        // Null fields contribute 0, and each step multiplies by 31 before adding the next field.
        result = 31 * result + (message == null ? 0 : message.hashCode());
        result = 31 * result + messageColor;
        result = 31 * result + (negativeText == null ? 0 : negativeText.hashCode());
        result = 31 * result + (neutralText == null ? 0 : neutralText.hashCode());
        result = 31 * result + (contentView == null ? 0 : contentView.hashCode());
        result = 31 * result + negativeTextColor;
        result = 31 * result + neutralTextColor;
        result = 31 * result + (positiveText == null ? 0 : positiveText.hashCode());
        result = 31 * result + positiveTextColor;
        result = 31 * result + (title == null ? 0 : title.hashCode());
        result = 31 * result + titleColor;
        return result;
    }

    /**
     * 创建参数对象
     *
     * @param c 上下文
     * @return 参数对象
     */
    public static MessageDialogParams createDefault(Context c) {
        MessageDialogParams params = new MessageDialogParams();
        // The width is fixed from the screen at creation time; BaseDialog later takes the smaller
        // of it and the current screen-based width.
        params.width = DisplayUtils.getDialogWidth(c);
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.background = new ColorDrawable(Color.WHITE);
        params.cancelable = true;
        // Text sizes are converted from sp to pixels here because MessageDialog applies them as
        // pixel sizes.
        params.titleSize = DensityUtils.sp2px(c, 20);
        params.messageSize = DensityUtils.sp2px(c, 16);
        params.buttonTextSize = DensityUtils.sp2px(c, 14);

        params.titleTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        // Title and buttons share one Typeface object.
        params.buttonTypeface = params.titleTypeface;
        params.canceledOnTouchOutside = true;
        params.dimAmount = 0.35f;
        params.messageColor = 0xFF666666;


        // Each button gets its own drawable instance, because a Drawable keeps its own state and
        // callback for the view it backs.
        params.negativeBackground = DrawableUtils.createButtonBackground();
        params.negativeTextColor = 0xFF1A9EF1;

        params.neutralBackground = DrawableUtils.createButtonBackground();
        params.neutralTextColor = 0xFF1A9EF1;

        params.positiveBackground = DrawableUtils.createButtonBackground();
        params.positiveTextColor = 0xFF1A9EF1;

        params.titleColor = 0xFF000000;
        return params;
    }
}
