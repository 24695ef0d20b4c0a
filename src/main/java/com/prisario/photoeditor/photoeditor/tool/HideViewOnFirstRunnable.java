package com.prisario.photoeditor.photoeditor.tool;

import android.view.View;

final class HideViewOnFirstRunnable implements Runnable {
    final TextEditFragment textEditFragment;

    HideViewOnFirstRunnable(TextEditFragment textEditFragment) {
        this.textEditFragment = textEditFragment;
    }

    @Override
    public final void run() {
        // INVISIBLE hides the panel but keeps its layout space.
        this.textEditFragment.stickerPanel.setVisibility(View.INVISIBLE);
    }
}
