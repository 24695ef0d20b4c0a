/*
 * Keeps one process-wide edit history as JPEG byte arrays. undoStack holds the applied states with
 * the current image on top, and redoStack holds the undone ones. push hands the bitmap to a
 * worker-thread HistoryPushTask, which compresses and pushes it and clears redo; undo and redo
 * move the top entry between the stacks. Each change reports both stack sizes to the listener, and
 * every stack growth is capped at maxSteps by dropping the oldest entry.
 */
package com.prisario.photoeditor.photoeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prisario.photoeditor.thread.ThreadUtils;

import java.util.Stack;

public class EditHistory {
    private static EditHistory instance;
    Bitmap currentBitmap;
    HistoryListener listener;
    int maxSteps;
    /**
     * Hash of the array pushed with saved=true, 0 after reset. Arrays use identity hashCode, so
     * only that same array object matches it as it moves between the stacks.
     */
    int savedHash;
    Stack redoStack;
    /**
     * 记录可以还原的步数
     */
    int undoCount;
    Stack undoStack;

    public static EditHistory getInstance() {
        if (instance == null) {
            synchronized (EditHistory.class) {
                if (instance == null) {
                    instance = new EditHistory();
                }
            }
        }
        return instance;
    }

    private EditHistory() {
        this.savedHash = 0;
        this.undoStack = new Stack();
        this.redoStack = new Stack();
        // One history step per 8 MB of heap, at least 4
        this.maxSteps = (int) (Runtime.getRuntime().maxMemory() / 8388608L);
        // E.g. a 256 MB heap gives 32 steps, while a 24 MB heap gives 3, which is raised to 4.
        if (this.maxSteps <= 4) {
            this.maxSteps = 4;
        }
        this.undoCount = 0;
    }

    public final byte[] undo() {
        // The popped bytes are the state being left, not the new current one; read that with
        // getCurrentBytes(). Stack.pop throws EmptyStackException on an empty undo stack.
        // undoCount is not lowered when a push trims the oldest entry, so it can exceed
        // undoStack.size().
        byte[] bytes = (byte[]) this.undoStack.pop();
        this.undoCount--;
        this.redoStack.push(bytes);
        if (this.redoStack.size() > this.maxSteps) {
            this.redoStack.remove(0);
        }
        if (this.listener != null) {
            this.listener.onStackChanged(this.undoStack.size(), this.redoStack.size());
        }
        return bytes;
    }

    public final byte[] redo() {
        byte[] bytes = (byte[]) this.redoStack.pop();
        this.undoStack.push(bytes);
        this.undoCount++;
        if (this.undoStack.size() > this.maxSteps) {
            this.undoStack.remove(0);
        }
        if (this.listener != null) {
            this.listener.onStackChanged(this.undoStack.size(), this.redoStack.size());
        }
        return bytes;
    }

    public final void push(Bitmap bitmap, boolean saved) {
        ThreadUtils.runOnWorker(new HistoryPushTask(this, bitmap, saved));
    }

    public final byte[] getCurrentBytes() {
        try {
            // On an empty stack, peek throws; that is caught and returned as null.
            return (byte[]) this.undoStack.peek();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final Bitmap getCurrentBitmap() {
        // A cached, unrecycled bitmap is returned first. Otherwise the top of undoStack is decoded
        // into a new bitmap, which is not cached.
        if (this.currentBitmap != null && !this.currentBitmap.isRecycled()) {
            return this.currentBitmap;
        }
        byte[] bytes = getCurrentBytes();
        if (bytes == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public final void setCurrentBitmap(Bitmap bitmap) {
        this.currentBitmap = bitmap;
    }

    public final void reset() {
        this.savedHash = 0;
        this.undoStack.clear();
        this.redoStack.clear();
        this.undoCount = 0;
        // The listener is dropped too, so the next editor must call setListener again.
        this.listener = null;
    }

    public final void setListener(HistoryListener listener) {
        this.listener = listener;
    }

    public final int getUndoCount() {
        return this.undoCount;
    }

    public final int getSavedHash() {
        return this.savedHash;
    }
}
