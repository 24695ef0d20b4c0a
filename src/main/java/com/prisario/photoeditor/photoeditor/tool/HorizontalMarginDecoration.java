/*
 * RecyclerView decoration that gives every item the same left and right offset. Neighbouring items
 * therefore end up twice the spacing apart: spacing 8 px gives 16 px between items. Top and bottom
 * keep what the base class sets.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class HorizontalMarginDecoration extends RecyclerView.ItemDecoration {
    final TextEditFragment textEditFragment;
    final int spacing;

    HorizontalMarginDecoration(TextEditFragment textEditFragment, int spacing) {
        this.textEditFragment = textEditFragment;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        rect.left = this.spacing;
        rect.right = this.spacing;
    }
}
