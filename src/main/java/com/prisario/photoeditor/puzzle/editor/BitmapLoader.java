package com.prisario.photoeditor.puzzle.editor;

import android.graphics.BitmapFactory;

import com.prisario.photoeditor.DrawableRes;

/**
 * Loads the slot's image into popup.previewBitmap on a worker thread.
 */
final class BitmapLoader implements Runnable {
    final SlotEditPopup popup;
    final PuzzleSlot slot;

    BitmapLoader(SlotEditPopup popup, PuzzleSlot slot) {
        this.popup = popup;
        this.slot = slot;
    }

    @Override
    public final void run() {
        try {
            // Decoded here: a Glide request made off the main thread waits for the main thread,
            // which the popup constructor holds on the latch.
            this.popup.previewBitmap = BitmapFactory.decodeFile(this.slot.getImage().path);
            if (this.popup.previewBitmap == null) {
                // A failed decode falls back to the default drawable.
                this.popup.previewBitmap = BitmapFactory.decodeResource(this.popup.activity.getResources(), DrawableRes.default_image);
            }
        } finally {
            // Must always run, or the popup constructor blocks forever on the latch.
            this.popup.latch.countDown();
        }
    }
}
