package com.prisario.photoeditor.photoeditor.sticker;

import android.view.MotionEvent;

/**
 * Takes the current sticker off the canvas when the touch on its close icon ends.
 */
public final class StickerDeleteIcon implements StickerTouchListener {

	@Override
	public final void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
	}

	@Override
	public final void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
	}

	@Override
	public final void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
		if (stickerView.currentSticker != null) {
			stickerView.stickers.remove(stickerView.currentSticker);
			stickerView.currentSticker = null;
			stickerView.invalidate();
		}
	}
}
