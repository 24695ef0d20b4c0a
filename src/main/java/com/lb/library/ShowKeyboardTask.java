/*
 * Runnable that asks the stored InputMethodManager to show the soft keyboard for the stored view,
 * without requesting focus.
 */
package com.lb.library;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardTask implements Runnable {
    final InputMethodManager manager;
    final View view;

    ShowKeyboardTask(InputMethodManager inputMgr, View editText) {
        this.manager = inputMgr;
        this.view = editText;
    }

    @Override
    public final void run() {
        // KeyboardUtils creates this task only with a null view.
        manager.showSoftInput(view, 0);
    }
}
