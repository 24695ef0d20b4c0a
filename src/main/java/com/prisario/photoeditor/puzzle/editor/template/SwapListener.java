/*
 * Swaps the images of two table cells after a drag: the slot bound to the source view is rebound
 * to the target and the reverse, each reloads, then all slots reattach listeners.
 */
package com.prisario.photoeditor.puzzle.editor.template;

import android.view.View;
import android.widget.ImageView;

import com.prisario.photoeditor.puzzle.editor.PuzzleSlot;

final class SwapListener implements OnSwapListener {
    final TemplatePager owner;

    SwapListener(TemplatePager templatePager) {
        owner = templatePager;
    }

    @Override
    public final void swapViews(View from, View to) {
        for (int i = 0; i < owner.items.size(); i++) {
            PuzzleSlot slot = (PuzzleSlot) owner.items.get(i);
            // The else keeps a slot just rebound to the target from being matched again and
            // swapped back.
            if (slot.getImageView() == from) {
                slot.bindImageView((ImageView) to);
                slot.reload();
            } else if (slot.getImageView() == to) {
                slot.bindImageView((ImageView) from);
                slot.reload();
            }
        }
        for (int i = 0; i < owner.items.size(); i++) {
            ((PuzzleSlot) owner.items.get(i)).attachListener();
        }
    }
}
