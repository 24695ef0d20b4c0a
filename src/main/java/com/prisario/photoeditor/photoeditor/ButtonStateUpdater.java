package com.prisario.photoeditor.photoeditor;

import android.view.View;

final class ButtonStateUpdater implements Runnable {
    final PhotoEditorActivity activity;
    final int redoCount;
    final int undoCount;

    ButtonStateUpdater(PhotoEditorActivity activity, int undoCount, int redoCount) {
        this.activity = activity;
        this.undoCount = undoCount;
        this.redoCount = redoCount;
    }

    @Override
    public final void run() {
        // Undo needs more than one entry because the bottom one is the loaded image. The history
        // bar goes INVISIBLE when there is nothing to undo or redo.
        this.activity.undoButton.setEnabled(this.undoCount > 1);
        this.activity.undoButton.setAlpha(this.undoCount > 1 ? 1.0f : 0.4f);
        this.activity.redoButton.setEnabled(this.redoCount > 0);
        this.activity.redoButton.setAlpha(this.redoCount > 0 ? 1.0f : 0.4f);
        if (this.undoCount > 1 || this.redoCount > 0) {
            this.activity.historyBar.setVisibility(View.VISIBLE);
        } else {
            this.activity.historyBar.setVisibility(View.INVISIBLE);
        }
    }
}
