/*
 * Callback that KeyboardLayoutListener fires when the visible window height grows by more than 200
 * px.
 */
package com.prisario.photoeditor.photoeditor.util;

public interface KeyboardListener {
    void onKeyboardHidden();
}
