package com.prisario.photoeditor.photoeditor.sticker;

import android.view.MotionEvent;

/**
 * Flips the current sticker horizontally when the touch on its icon ends.
 */
public final class StickerFlipIcon implements StickerTouchListener {

	@Override
	public final void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
	}

	@Override
	public final void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
	}

	@Override
	public final void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
		Sticker sticker = stickerView.getCurrentSticker();
		if (sticker != null) {
			sticker.setFlipHorizontal(!sticker.isFlipHorizontal());
			stickerView.invalidate();
		}
	}
}
