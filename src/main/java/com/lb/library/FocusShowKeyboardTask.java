/*
 * Runnable that first gives focus to the stored view and then asks the stored InputMethodManager
 * to show the soft keyboard for it.
 */
package com.lb.library;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class FocusShowKeyboardTask implements Runnable {
    final View view;
    final InputMethodManager manager;

    FocusShowKeyboardTask(View editText, InputMethodManager inputMgr) {
        this.view = editText;
        this.manager = inputMgr;
    }

    @Override
    public final void run() {
        // Focus is requested first so the view is the one taking input when showSoftInput runs.
        view.requestFocus();
        manager.showSoftInput(view, 0);
    }
}
