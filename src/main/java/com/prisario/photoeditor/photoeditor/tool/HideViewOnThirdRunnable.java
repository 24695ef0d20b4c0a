package com.prisario.photoeditor.photoeditor.tool;

import android.view.View;

final class HideViewOnThirdRunnable implements Runnable {
    final TextEditFragment textEditFragment;

    HideViewOnThirdRunnable(TextEditFragment textEditFragment) {
        this.textEditFragment = textEditFragment;
    }

    @Override
    public final void run() {
        // INVISIBLE hides the panel but keeps its layout space.
        this.textEditFragment.stickerPanel.setVisibility(View.INVISIBLE);
    }
}
