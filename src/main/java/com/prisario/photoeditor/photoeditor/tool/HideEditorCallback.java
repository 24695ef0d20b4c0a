/*
 * When the keyboard is hidden while the keyboard toggle is on screen, hides the toggle and empties
 * the text field.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.view.View;

import com.prisario.photoeditor.photoeditor.util.KeyboardListener;

final class HideEditorCallback implements KeyboardListener {
    final TextEditFragment textEditFragment;

    HideEditorCallback(TextEditFragment textEditFragment) {
        this.textEditFragment = textEditFragment;
    }

    @Override
    public final void onKeyboardHidden() {
        if (this.textEditFragment.keyboardToggle.isShown()) {
            // INVISIBLE hides the toggle but keeps its layout space.
            this.textEditFragment.keyboardToggle.setVisibility(View.INVISIBLE);
            // The flag is raised only around the clearing, so the empty text is set while
            // ignoreTextChange is true. It is lowered once setText returns.
            this.textEditFragment.ignoreTextChange = true;
            this.textEditFragment.editText.setText("");
            this.textEditFragment.ignoreTextChange = false;
        }
    }
}
