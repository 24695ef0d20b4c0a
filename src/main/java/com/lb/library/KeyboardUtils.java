/*
 * Shows or hides the soft keyboard through the context's InputMethodManager. showKeyboard posts
 * FocusShowKeyboardTask to the view, or posts ShowKeyboardTask to the main-thread handler after
 * 400 ms when no view is given; hideKeyboard acts at once through a window token.
 */
package com.lb.library;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    /**
     * show keyboard; without a view it is shown 400ms later
     *
     * @param editText 获的焦点的EditText
     */
    public static void showKeyboard(View editText, Context context) {
        InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (editText != null) {
            // Posting to the view moves focus and show into the view's message queue rather than
            // doing them during this call.
            editText.post(new FocusShowKeyboardTask(editText, inputMgr));
        } else {
            // The view is null on this branch, so the task calls showSoftInput with null.
            MainThreadHandler.getInstance().postDelayed(new ShowKeyboardTask(inputMgr, editText), 400);
        }
    }

    /**
     * hide keyboard
     *
     * @param editText 获得焦点的EditText
     */
    public static void hideKeyboard(View editText, Context context) {
        InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (editText != null) {
            inputMgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else {
            // Without a view, only an Activity can supply a token, through its content view; with
            // any other context the keyboard is left as it is.
            if (context instanceof Activity) {
                View contentView = ((Activity) context).findViewById(android.R.id.content);
                if (contentView != null)
                    inputMgr.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
            }

        }
    }
}
