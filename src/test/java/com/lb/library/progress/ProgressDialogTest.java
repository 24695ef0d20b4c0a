/*
 * Shows progress dialogs on two activities with the same params. It checks that the paddings land
 * on the spinner's parent and the text gap on the message's top margin, then closes one activity's
 * dialog and sees the other's stay open.
 */
package com.lb.library.progress;

import static com.lb.library.TestViews.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The spinner dialog: shown with the given paddings, closed per activity. */
@RunWith(RobolectricTestRunner.class)
public class ProgressDialogTest {

    @Test
    public void showDialogPadsTheSpinnerAndDismissDialogClosesOnlyThatActivitysDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // The other activity's dialog is shown first, so after the next call the latest dialog
        // belongs to activity.
        ProgressDialog.showDialog(other, params());
        Dialog otherDialog = ShadowDialog.getLatestDialog();

        ProgressDialog.showDialog(activity, params());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The paddings sit on the view that holds the spinner, reached as the spinner's parent.
        View column = (View) find(root, CommenProgressView.class).getParent();
        assertEquals(1, column.getPaddingLeft());
        assertEquals(2, column.getPaddingTop());
        assertEquals(3, column.getPaddingRight());
        assertEquals(4, column.getPaddingBottom());
        // textPadding becomes the top margin of the message view.
        assertEquals(5, ((ViewGroup.MarginLayoutParams) find(root, "Loading").getLayoutParams()).topMargin);

        ProgressDialog.dismissDialog(activity);
        assertFalse(dialog.isShowing());
        assertTrue(otherDialog.isShowing());
    }

    private static ProgressDialogParams params() {
        ProgressDialogParams params = new ProgressDialogParams();
        params.size = 40;
        params.width = 300;
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content.
        params.height = -2;
        // A color of 0 gives a transparent background.
        params.background = new ColorDrawable(0);
        params.message = "Loading";
        params.paddingLeft = 1;
        params.paddingTop = 2;
        params.paddingRight = 3;
        params.paddingBottom = 4;
        params.textPadding = 5;
        return params;
    }
}
