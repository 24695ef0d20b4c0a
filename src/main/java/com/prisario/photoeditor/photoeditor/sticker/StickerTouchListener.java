package com.prisario.photoeditor.photoeditor.sticker;

import android.view.MotionEvent;

/**
 * Action of a control icon: receives the touches that start on the icon.
 */
public interface StickerTouchListener {

	void onTouchDown(StickerView stickerView, MotionEvent motionEvent);

	void onTouchMove(StickerView stickerView, MotionEvent motionEvent);

	void onTouchUp(StickerView stickerView, MotionEvent motionEvent);
}
