package com.prisario.photoeditor.photoeditor.tool;

final class HideViewOnSecondRunnable implements Runnable {
    final TextEditFragment textEditFragment;

    HideViewOnSecondRunnable(TextEditFragment textEditFragment) {
        this.textEditFragment = textEditFragment;
    }

    @Override
    public final void run() {
        // 4 is View.INVISIBLE, which hides the panel but keeps its layout space.
        this.textEditFragment.stickerPanel.setVisibility(4);
    }
}
