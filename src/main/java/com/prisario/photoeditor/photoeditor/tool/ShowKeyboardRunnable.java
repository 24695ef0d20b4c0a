/*
 * Asks the input method manager to show the soft keyboard for the text fragment's edit field.
 * EditTextOpenListener posts it to that field after requesting focus; flag 0 asks for no extra
 * show options.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
    final EditTextOpenListener editTextOpenListener;
    final InputMethodManager inputMethodManager;

    ShowKeyboardRunnable(EditTextOpenListener editTextOpenListener, InputMethodManager inputMethodManager) {
        this.editTextOpenListener = editTextOpenListener;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final void run() {
        this.inputMethodManager.showSoftInput(this.editTextOpenListener.textEditFragment.editText, 0);
    }
}
