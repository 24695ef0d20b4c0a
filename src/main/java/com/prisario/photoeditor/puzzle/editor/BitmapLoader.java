package com.prisario.photoeditor.puzzle.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.prisario.photoeditor.DrawableRes;

import java.util.concurrent.ExecutionException;

/**
 * Loads the slot's image into popup.previewBitmap on a worker thread.
 */
final class BitmapLoader implements Runnable {
    final TemplatePopup popup;
    final PuzzleSlot slot;

    BitmapLoader(TemplatePopup popup, PuzzleSlot slot) {
        this.popup = popup;
        this.slot = slot;
    }

    @Override
    public final void run() {
        try {
            this.popup.previewBitmap = (Bitmap) Glide.with(this.popup.activity).d().load(this.slot.getImage().path).a().get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            // An interrupted or failed load falls back to the default drawable.
            this.popup.previewBitmap = BitmapFactory.decodeResource(this.popup.activity.getResources(), DrawableRes.default_image);
        } finally {
            // Must always run, or the popup constructor blocks forever on the latch.
            this.popup.latch.countDown();
        }
    }
}
