/*
 * Runs on a worker thread to record one bitmap in EditHistory. It encodes the bitmap as JPEG at
 * quality 100 and pushes the bytes, trimming the oldest entry past maxSteps. It then clears the
 * redo stack, because a new edit invalidates undone states, and notifies the listener from this
 * thread.
 */
package com.prisario.photoeditor.photoeditor;

import android.graphics.Bitmap;

import com.lb.library.IOUtils;

import java.io.ByteArrayOutputStream;

final class HistoryPushTask implements Runnable {
    final Bitmap bitmap;
    final EditHistory history;
    final boolean saved;

    HistoryPushTask(EditHistory history, Bitmap bitmap, boolean saved) {
        this.history = history;
        this.bitmap = bitmap;
        this.saved = saved;
    }

    @Override
    public final void run() {
        this.history.currentBitmap = this.bitmap;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] bytes = stream.toByteArray();
        if (this.saved) {
            // Identity hash of this exact array; the editor compares arrays returned by undo and
            // redo against it.
            this.history.savedHash = bytes.hashCode();
        }
        this.history.undoStack.push(bytes);
        this.history.undoCount++;
        IOUtils.closeQuietly(stream);
        if (this.history.undoStack.size() > this.history.maxSteps) {
            this.history.undoStack.remove(0);
        }
        this.history.redoStack.clear();
        if (this.history.listener != null) {
            this.history.listener.onStackChanged(this.history.undoStack.size(), this.history.redoStack.size());
        }
    }
}
