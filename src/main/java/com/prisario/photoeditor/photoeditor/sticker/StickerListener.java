/*
 * Callback that receives a sticker and an isTouchEvent flag.
 */
package com.prisario.photoeditor.photoeditor.sticker;

public interface StickerListener {

	void onStickerAction(Sticker sticker, boolean isTouchEvent);

}
