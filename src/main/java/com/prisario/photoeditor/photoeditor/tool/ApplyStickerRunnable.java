/*
 * Adds a new default text sticker, built by the fragment, to the fragment's sticker view each time
 * the runnable is run.
 */
package com.prisario.photoeditor.photoeditor.tool;

final class ApplyStickerRunnable implements Runnable {
    final TextEditFragment textEditFragment;

    ApplyStickerRunnable(TextEditFragment textEditFragment) {
        this.textEditFragment = textEditFragment;
    }

    @Override
    public final void run() {
        this.textEditFragment.stickerView.addSticker(this.textEditFragment.createDefaultTextSticker());
    }
}
