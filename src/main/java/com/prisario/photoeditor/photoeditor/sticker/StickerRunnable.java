/*
 * Runnable that, when run, passes its stored sticker to the stored StickerView's applySticker;
 * mode is always 1.
 */
package com.prisario.photoeditor.photoeditor.sticker;

final class StickerRunnable implements Runnable {

	final Sticker sticker;
	final StickerView stickerView;
	final int mode;

	StickerRunnable(StickerView stickerView, Sticker sticker) {
		this.stickerView = stickerView;
		this.sticker = sticker;
		this.mode = 1;
	}

	@Override
	public final void run() {
		stickerView.applySticker(sticker);
	}
}
