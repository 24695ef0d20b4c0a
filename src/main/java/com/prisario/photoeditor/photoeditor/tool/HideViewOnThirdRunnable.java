package com.prisario.photoeditor.photoeditor.tool;

final class HideViewOnThirdRunnable implements Runnable {
    final TextEditFragment textEditFragment;

    HideViewOnThirdRunnable(TextEditFragment textEditFragment) {
        this.textEditFragment = textEditFragment;
    }

    @Override
    public final void run() {
        // 4 is View.INVISIBLE, which hides the panel but keeps its layout space.
        this.textEditFragment.stickerPanel.setVisibility(4);
    }
}
