/*
 * Builds message-dialog params on a started activity and shows the dialog. It then finds the
 * dialog's views through TestViews and clicks each button to see which listener runs and whether
 * the dialog closes.
 */
package com.lb.library.dialog;

import static com.lb.library.TestViews.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The library message dialog: title, message, buttons, and what each button does. */
@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    @Test
    public void showsItsTextsAndRunsTheButtonListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageDialogParams params = MessageDialogParams.createDefault(activity);
        params.title = "Title";
        params.message = "Message";
        params.positiveText = "Yes";
        params.negativeText = "No";
        // A one-slot array, so the lambda can store the button code it receives.
        final int[] clicked = {0};
        params.positiveListener = (dialog, which) -> clicked[0] = which;

        // ShadowDialog then returns the dialog this call opened.
        MessageDialog.showDialog(activity, params);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(dialog.isShowing());
        assertNotNull(find(root, "Title"));
        assertNotNull(find(root, "Message"));

        // A positive listener takes over the button; the dialog stays until it closes it.
        find(root, "YES").performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
        assertTrue(dialog.isShowing());
        // Without a listener the button closes the dialog.
        find(root, "NO").performClick();
        assertFalse(dialog.isShowing());
    }
}
