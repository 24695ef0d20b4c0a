/*
 * Callback that receives both history stack sizes after each push, undo or redo.
 */
package com.prisario.photoeditor.photoeditor;

interface HistoryListener {
    void onStackChanged(int undoSize, int redoSize);
}
