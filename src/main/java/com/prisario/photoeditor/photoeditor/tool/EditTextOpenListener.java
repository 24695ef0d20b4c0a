/*
 * Opens the text editor for a sticker when the action is not a touch event. It shows the keyboard
 * toggle, focuses the input field, tags the field with the sticker and copies the sticker's text
 * in. It then posts a ShowKeyboardRunnable to the field to raise the soft keyboard.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.prisario.photoeditor.StringRes;
import com.prisario.photoeditor.photoeditor.sticker.Sticker;
import com.prisario.photoeditor.photoeditor.sticker.StickerListener;
import com.prisario.photoeditor.photoeditor.sticker.TextSticker;

final class EditTextOpenListener implements StickerListener {
    final TextEditFragment textEditFragment;

    EditTextOpenListener(TextEditFragment textEditFragment) {
        this.textEditFragment = textEditFragment;
    }

    @Override
    public final void onStickerAction(Sticker sticker, boolean isTouchEvent) {
        // Touch events are ignored; only other sticker actions open the editor.
        if (!isTouchEvent) {
            this.textEditFragment.keyboardToggle.setVisibility(View.VISIBLE);
            this.textEditFragment.editText.requestFocus();
            this.textEditFragment.editText.setTag(sticker);
            // ignoreTextChange is true only while the field is filled from the sticker, and is
            // reset to false right after.
            this.textEditFragment.ignoreTextChange = true;
            String text = ((TextSticker) sticker).getText();
            // The placeholder text is not copied into the input field
            if (!(this.textEditFragment.activity.getString(StringRes.defaultStickerText).equals(text) || TextUtils.isEmpty(text))) {
                this.textEditFragment.editText.setText(text);
                this.textEditFragment.editText.setSelection(text.length());
            }
            this.textEditFragment.ignoreTextChange = false;
            InputMethodManager inputMethodManager = (InputMethodManager) this.textEditFragment.activity.getSystemService("input_method");
            // Showing the keyboard is posted to the field, so it runs after this callback and the
            // focus request have returned.
            this.textEditFragment.editText.post(new ShowKeyboardRunnable(this, inputMethodManager));
        }
    }
}
