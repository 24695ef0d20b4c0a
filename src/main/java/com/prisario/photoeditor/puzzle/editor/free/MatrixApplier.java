/*
 * Restores the sticker matrices saved by FreeLayoutView.getResult and is run through View.post.
 * The map is applied only when its size equals the slot count, so a result taken with a different
 * number of slots is ignored. Each slot with a sticker then gets the matrix stored under its
 * image.
 */
package com.prisario.photoeditor.puzzle.editor.free;

import android.graphics.Matrix;

import com.prisario.photoeditor.puzzle.editor.PuzzleSlot;
import com.prisario.photoeditor.view.sticker.StickerImageListener;

import java.util.List;
import java.util.Map;

final class MatrixApplier implements Runnable {

    final FreeLayoutView owner;
    final Object matrices;

    MatrixApplier(FreeLayoutView owner, Object matrices) {
        this.owner = owner;
        this.matrices = matrices;
    }

    @Override
    public final void run() {
        if (matrices != null) {
            Map map = (Map) matrices;
            if (owner.items.size() != map.size()) {
                return;
            }
            for (PuzzleSlot slot : (List<PuzzleSlot>) owner.items) {
                StickerImageListener listener = slot.getSticker();
                if (listener != null) {
                    listener.setMatrix((Matrix) map.get(slot.getImage()));
                }
            }
        }
    }
}
