/*
 * Touch listener that forwards touch-down and touch-move to the given StickerView's icon handlers,
 * passing the event only on move, and ignores touch-up.
 */
package com.prisario.photoeditor.photoeditor.sticker;

import android.view.MotionEvent;

public final class StickerTouchAdapter implements StickerTouchListener {

	@Override
	public final void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
		stickerView.handleIconTouchDown();
	}

	@Override
	public final void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
		stickerView.handleIconTouchMove(motionEvent);
	}

	@Override
	public final void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
	}
}
