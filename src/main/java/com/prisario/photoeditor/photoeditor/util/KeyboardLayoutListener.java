/*
 * Global layout callback that compares the window's visible height with the last height it
 * recorded. A lastHeight of 0 means there is no baseline yet, so the first call only stores one. A
 * shrink of more than 200 px updates the baseline silently. A growth of more than 200 px tells the
 * listener that the keyboard was hidden and stores the new height. Changes of 200 px or less leave
 * lastHeight unchanged.
 */
package com.prisario.photoeditor.photoeditor.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Rect visibleFrame;
    final View decorView;
    final KeyboardVisibility helper;

    KeyboardLayoutListener(KeyboardVisibility helper, View decorView, Rect visibleFrame) {
        this.helper = helper;
        this.decorView = decorView;
        this.visibleFrame = visibleFrame;
    }

    @Override
    public final void onGlobalLayout() {
        this.decorView.getWindowVisibleDisplayFrame(this.visibleFrame);
        int currentHeight = this.visibleFrame.height();
        if (this.helper.lastHeight == 0) {
            this.helper.lastHeight = currentHeight;
            return;
        }
        if (this.helper.lastHeight != currentHeight) {
            // Visible area shrank by more than 200 px, e.g. 1800 to 1000; the new height is
            // recorded so the later return to 1800 counts as growth.
            if (this.helper.lastHeight - currentHeight > 200) {
                this.helper.lastHeight = currentHeight;
                return;
            }
            // Visible area grew noticeably: the keyboard was hidden
            if (currentHeight - this.helper.lastHeight > 200) {
                if (this.helper.listener != null) {
                    this.helper.listener.onKeyboardHidden();
                }
                this.helper.lastHeight = currentHeight;
                return;
            }
        }
    }
}
