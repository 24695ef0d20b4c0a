/*
 * A BaseDialog subclass that builds its whole view in code from ProgressDialogParams: a frame with
 * the params background, holding a column with a CommenProgressView and an optional message.
 * Instances are created only by showDialog. It first looks in the inherited openDialogs map under
 * params.getKey(activity) and shows the dialog found there instead of building a new one.
 * dismissDialog passes the activity to the inherited dismissForActivity. The touchModal flag
 * decides whether touches outside the dialog reach the windows behind it.
 */
package com.lb.library.progress;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.library.dialog.BaseDialog;
import com.lb.library.dialog.DialogParams;

/**
 * A progress spinner dialog. Shows a spinner and an optional message.
 */
public final class ProgressDialog extends BaseDialog {

    /**
     * Typed copy of the params passed to createContentView; null until that call.
     */
    private ProgressDialogParams progressParams;

    /**
     * Private, so showDialog is the only way to create one, and the params are always
     * ProgressDialogParams.
     */
    private ProgressDialog(Context context, ProgressDialogParams params) {
        super(context, params);
    }

    /**
     * Builds a root frame carrying the params background, with a vertical column centered in it
     * holding the spinner and, only when message is non-null, a white message below it.
     */
    @Override
    protected final View createContentView(Context context, DialogParams params) {
        // The cast relies on the private constructor taking ProgressDialogParams; it is done
        // before any params field is read.
        this.progressParams = (ProgressDialogParams) params;

        // Let touches pass outside the dialog unless it is touch modal
        if (!this.progressParams.touchModal) {
            // FLAG_NOT_TOUCH_MODAL sends touches outside the dialog window to the windows behind
            // it instead of consuming them.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }

        // Create root layout
        FrameLayout rootLayout = new FrameLayout(context);
        // A null background leaves the frame with none.
        rootLayout.setBackgroundDrawable(this.progressParams.background);

        // Create content layout
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding insets the column from the frame's edges, and both the spinner and the message
        // sit inside it.
        contentLayout.setPadding(
                this.progressParams.paddingLeft,
                this.progressParams.paddingTop,
                this.progressParams.paddingRight,
                this.progressParams.paddingBottom);

        // Create progress view
        final CommenProgressView progressView = new CommenProgressView(context);
        // These values are set before the view has a size, so they only take effect once
        // onSizeChanged builds the animation.
        progressView.setDuration(this.progressParams.duration);
        progressView.setInterpolator(this.progressParams.interpolator);
        progressView.setRepeatMode(this.progressParams.repeatMode);
        // Passing a null drawable lets the view create its own sweep circle on first layout.
        progressView.setDrawable(this.progressParams.drawable);
        // size is used in pixels for both width and height, so the spinner is always square.
        LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(this.progressParams.size, this.progressParams.size);
        progressLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Added first, so the spinner sits above the message.
        contentLayout.addView(progressView, progressLayoutParams);

        // Create message view (if needed)
        if (this.progressParams.message != null) {
            // Create message view
            TextView message = new TextView(context);
            // messageSize is taken as raw pixels, not sp, so it does not follow the user's font
            // scale.
            message.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.progressParams.messageSize);
            message.setText(this.progressParams.message);
            // The message colour is fixed, and no params field changes it.
            message.setTextColor(Color.WHITE);
            message.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            messageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            // textPadding is the gap in pixels between the spinner and the message; it has no
            // effect when there is no message.
            messageLayoutParams.topMargin = this.progressParams.textPadding;
            contentLayout.addView(message, messageLayoutParams);
        }

        // Add content layout
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The column fills the frame, so its own CENTER_HORIZONTAL gravity places the children,
        // starting below the top padding.
        contentLayoutParams.gravity = Gravity.CENTER;
        rootLayout.addView(contentLayout, contentLayoutParams);

        return rootLayout;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Only forwards to the superclass and adds no touch handling of its own.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Does nothing when the activity is finishing. If openDialogs already holds a dialog under
     * params.getKey(activity), that dialog is shown again and params are not reapplied to it.
     */
    public static void showDialog(Activity activity, ProgressDialogParams params) {
        // The window of a finishing activity may already be going away, so no dialog is attached
        // to it.
        if (activity.isFinishing()) {
            return;
        }

        final BaseDialog dlg;
        final BaseDialog existingDlg = (BaseDialog) openDialogs.get(params.getKey(activity));
        // No entry is put into openDialogs here; whether it holds one depends entirely on
        // BaseDialog.
        if (existingDlg == null) {
            dlg = new ProgressDialog(activity, params);
        }
        else {
            dlg = existingDlg;
        }

        // Both paths end in show, so a reused dialog that was hidden becomes visible again.
        dlg.show();
    }

    /**
     * Closes the dialogs shown for this activity.
     */
    public static void dismissDialog(Activity activity) {
        // Takes no params and so cannot choose a key; it hands the activity to the inherited
        // dismissForActivity.
        dismissForActivity(activity);
    }
}
