/*
 * Callback DrawView calls after each add, undo or redo, with both stack sizes.
 */
package com.prisario.photoeditor.photoeditor.view.paint;

/**
 * Told the number of strokes that can be undone and redone after every change.
 */
public interface UndoRedoListener {

    void onHistoryChanged(int undoCount, int redoCount);
}
