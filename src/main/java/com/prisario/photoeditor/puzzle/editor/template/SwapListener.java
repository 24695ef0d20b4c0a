package com.prisario.photoeditor.puzzle.editor.template;

import android.view.View;
import android.widget.ImageView;

import com.prisario.photoeditor.puzzle.editor.PuzzleSlot;

/**
 * After a drag, the two slots that own the dragged views exchange them and rebind their images.
 * Then every slot is refreshed.
 */
final class SwapListener implements OnSwapListener {
    final TemplatePager owner;

    SwapListener(TemplatePager templatePager) {
        owner = templatePager;
    }

    @Override
    public final void swapViews(View view, View view2) {
        for (int i = 0; i < owner.items.size(); i++) {
            PuzzleSlot slot = (PuzzleSlot) owner.items.get(i);
            if (slot.getImageView() == view) {
                slot.bindImageView((ImageView) view2);
                slot.reload();
            } else if (slot.getImageView() == view2) {
                slot.bindImageView((ImageView) view);
                slot.reload();
            }
        }
        for (int i2 = 0; i2 < owner.items.size(); i2++) {
            ((PuzzleSlot) owner.items.get(i2)).attachListener();
        }
    }
}
