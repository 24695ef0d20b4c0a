/*
 * Builds the vertical content of a message dialog from MessageDialogParams: an optional title,
 * message and custom view, then a right-aligned row of up to three text buttons. Construction goes
 * through BaseDialog, which registers the dialog and calls createContentView. The static entry
 * points reuse a registered dialog with the same key; showDialog also skips finishing activities
 * and shows the result, while getDialog only returns it. Button clicks go to the listener classes,
 * which call the params' listeners or dismiss.
 */
package com.lb.library.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.library.DensityUtils;
import com.lb.library.ViewUtils;

/**
 * 对话框,在活动层有效，如果是FragmentActivity，对话框不随Fragment的偏移
 */
public final class MessageDialog extends BaseDialog {

    private MessageDialog(Context context, MessageDialogParams param) {
        super(context, param);
    }

    @Override
    protected final View createContentView(Context c, DialogParams dialogParams) {
        // The only constructor takes MessageDialogParams, so this cast holds for every instance.
        final MessageDialogParams params = (MessageDialogParams) dialogParams;
        LinearLayout layout = new LinearLayout(c);
        layout.setOrientation(LinearLayout.VERTICAL);
        // getContext works here even though this runs inside the superclass constructor, because
        // Dialog has already stored its context.
        layout.setPadding(0, DensityUtils.dp2px(getContext(), 24), 0, 0);
        // title
        if (params.title != null) {
            TextView title = new TextView(c);
            title.setTextColor(params.titleColor);
            // Sizes are applied as raw pixels, which matches createDefault, where they are
            // converted from sp.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.titleSize);
            title.setText(params.title);
            if (params.titleTypeface != null)
                title.setTypeface(params.titleTypeface);
            title.setSingleLine();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 0;
            lp.leftMargin = DensityUtils.dp2px(c, 24);
            lp.rightMargin = lp.leftMargin;
            lp.bottomMargin = DensityUtils.dp2px(c, 20);
            layout.addView(title, lp);
        }
        // message
        if (params.message != null) {
            TextView message = new TextView(c);
            message.setTextColor(params.messageColor);
            message.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.messageSize);
            message.setText(params.message);
            message.setLineSpacing(0, 1.2f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 0;
            lp.leftMargin = DensityUtils.dp2px(c, 24);
            lp.rightMargin = lp.leftMargin;
            lp.bottomMargin = lp.rightMargin;
            layout.addView(message, lp);
        }
        // The custom view is added as is; it must not already have a parent, since addView rejects
        // such a child, which matters when the same params build a second dialog.
        if (params.contentView != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = 0;
            lp.leftMargin = DensityUtils.dp2px(c, 24);
            lp.rightMargin = lp.leftMargin;
            lp.bottomMargin = lp.rightMargin;
            layout.addView(params.contentView, lp);
        }

        // The button row exists only when at least one button text is set.
        if (params.positiveText != null || params.negativeText != null || params.neutralText != null) {
            int buttonHeight = DensityUtils.dp2px(getContext(), 36);
            int margin = DensityUtils.dp2px(getContext(), 8);
            int tmpPadding = DensityUtils.dp2px(getContext(), 8);
            int minWidth = DensityUtils.dp2px(getContext(), 64);
            // buttons
            //第一个button的放到了最右边
            LinearLayout linearLayout = new LinearLayout(c);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Only left padding is set because each button carries its own 8 dp right margin; the
            // row is 36 dp tall with 8 dp above and below.
            linearLayout.setPadding(margin, 0, 0, 0);
            linearLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
            params2.topMargin = margin;
            params2.bottomMargin = margin;
            layout.addView(linearLayout, params2);
            // Buttons are added as negative, neutral, positive, so with right gravity the positive
            // one ends up at the far right.
            if (params.negativeText != null) {
                TextView negativeText = new TextView(c);
                negativeText.setTextColor(params.negativeTextColor);
                negativeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.buttonTextSize);
                negativeText.setText(params.negativeText);
                // This replaces the text set just above; with allCaps, which defaults to true, the
                // label is upper-cased in the default locale.
                negativeText.setText(params.allCaps ? params.negativeText.toUpperCase() : params.negativeText);
                negativeText.setSingleLine();
                negativeText.setGravity(Gravity.CENTER);
                if (params.buttonTypeface != null)
                    negativeText.setTypeface(params.buttonTypeface);
                negativeText.setPadding(tmpPadding, 0, tmpPadding, 0);
                negativeText.setMinWidth(minWidth);
                ViewUtils.setBackground(negativeText, params.negativeBackground);
                // The listener calls negativeListener when it is set and otherwise dismisses, so a
                // set listener must close the dialog itself.
                negativeText.setOnClickListener(new NegativeClickListener(this, params));
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                p.rightMargin = margin;
                linearLayout.addView(negativeText, p);
            }

            if (params.neutralText != null) {
                TextView neutral = new TextView(c);
                neutral.setTextColor(params.neutralTextColor);
                neutral.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.buttonTextSize);
                neutral.setText(params.allCaps ? params.neutralText.toUpperCase() : params.neutralText);
                neutral.setSingleLine();
                if (params.buttonTypeface != null)
                    neutral.setTypeface(params.buttonTypeface);
                neutral.setPadding(tmpPadding, 0, tmpPadding, 0);
                neutral.setMinWidth(minWidth);
                neutral.setGravity(Gravity.CENTER);
                ViewUtils.setBackground(neutral, params.neutralBackground);
                neutral.setOnClickListener(new NeutralClickListener(this, params));
                LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                p2.rightMargin = margin;
                linearLayout.addView(neutral, p2);
            }

            if (params.positiveText != null) {
                TextView ok = new TextView(c);
                ok.setTextColor(params.positiveTextColor);
                ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.buttonTextSize);
                ok.setText(params.positiveText);
                ok.setSingleLine();
                if (params.buttonTypeface != null)
                    ok.setTypeface(params.buttonTypeface);
                ok.setText(params.allCaps ? params.positiveText.toUpperCase() : params.positiveText);
                ok.setPadding(tmpPadding, 0, tmpPadding, 0);
                ok.setGravity(Gravity.CENTER);
                ok.setMinWidth(minWidth);
                ViewUtils.setBackground(ok, params.positiveBackground);
                ok.setOnClickListener(new PositiveClickListener(this, params));
                LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                p3.rightMargin = margin;
                linearLayout.addView(ok, p3);
            }
        }
        return layout;
    }

    /**
     * 对话框显示
     *
     * @param activity 当前对话框处于的对象
     * @param params   参数对象
     */
    public static void showDialog(Activity activity, MessageDialogParams params) {
        // A finishing activity gets no dialog, so none is built or registered for it.
        if (activity.isFinishing()) {
            return;
        }
        // Passing the same params object again yields the same cached key, so the registered
        // dialog is reused instead of a second one being built.
        BaseDialog dialog = (BaseDialog) openDialogs.get(params.getKey(activity));
        if (dialog == null) {
            dialog = new MessageDialog(activity, params);
        }
        // show runs for a reused dialog too, which reapplies its window settings.
        dialog.show();
    }

    /**
     * 获取一个Dialog对象
     *
     * @param activity 当前对话框处于的对象
     * @param params   参数对象
     * @return 如果当前有相同的Dialog，则直接返回Dialog，否则创建新的dialog
     */
    public static BaseDialog getDialog(Activity activity, MessageDialogParams params) {
        // Unlike showDialog, this checks no finishing state and does not show; a new dialog is
        // still registered at construction and stays in the map until dismissed.
        BaseDialog dialog = (BaseDialog) openDialogs.get(params.getKey(activity));
        if (dialog == null) {
            dialog = new MessageDialog(activity, params);
        }
        return dialog;
    }
}
