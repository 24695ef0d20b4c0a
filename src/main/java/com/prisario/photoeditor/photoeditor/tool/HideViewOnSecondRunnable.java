package com.prisario.photoeditor.photoeditor.tool;

import android.view.View;

final class HideViewOnSecondRunnable implements Runnable {
    final TextEditFragment textEditFragment;

    HideViewOnSecondRunnable(TextEditFragment textEditFragment) {
        this.textEditFragment = textEditFragment;
    }

    @Override
    public final void run() {
        // INVISIBLE hides the panel but keeps its layout space.
        this.textEditFragment.stickerPanel.setVisibility(View.INVISIBLE);
    }
}
