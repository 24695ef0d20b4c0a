/*
 * Builds one set of ProgressDialogParams in the constructor and reuses it for every show, so each
 * load shows the same spinner dialog over the activity.
 */
package com.prisario.photoeditor.puzzle.select;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import com.prisario.photoeditor.DrawableRes;
import com.lb.library.DensityUtils;
import com.lb.library.progress.ProgressDialog;
import com.lb.library.progress.ProgressDialogParams;

public final class ProgressHelper {
    private Activity activity;
    private ProgressDialogParams params;

    public ProgressHelper(Activity activity) {
        this.activity = activity;
        ProgressDialogParams params = new ProgressDialogParams();
        params.size = DensityUtils.dp2px(activity, 56.0F);
        // Computed from the 56 dp size before size is later lowered: at density 2.0, width ends at
        // 336 px while size ends at 72 px.
        params.width = params.size * 3;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtils.dp2px(activity, 8.0F));
        background.setColor(1073741824);
        params.background = background;
        params.touchModal = true;
        params.messageSize = DensityUtils.sp2px(activity, 18.0F);
        // One 12 dp value is chained into the text padding and all four paddings.
        params.textPadding = params.paddingBottom = params.paddingRight = params.paddingTop = params.paddingLeft = DensityUtils.dp2px(activity, 12.0F);
        params.duration = 800;
        params.interpolator = new AccelerateDecelerateInterpolator();
        params.repeatMode = Animation.RESTART;
        params.cancelable = false;
        params.canceledOnTouchOutside = false;
        // Several fields set above are then overwritten: the rounded background becomes
        // transparent, size drops to 36 dp and cancelable becomes true.
        this.params = params;
        this.params.drawable = activity.getResources().getDrawable(DrawableRes.loading);
        this.params.background = new ColorDrawable(Color.TRANSPARENT);
        this.params.size = DensityUtils.dp2px(activity, 36.0F);
        this.params.cancelable = true;
        this.params.dimAmount = 0.35f;
    }

    public final void show() {
        ProgressDialog.showDialog(this.activity, this.params);
    }

    public final void dismiss() {
        ProgressDialog.dismissDialog(this.activity);
    }
}
