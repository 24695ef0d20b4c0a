/*
 * Gives every item in the sticker list the same left and right offset, so neighbouring items sit
 * two spacings apart. Top and bottom keep the offsets the superclass sets.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class SpacingDecoration extends RecyclerView.ItemDecoration {
    final StickerFragment owner;

    final int spacing;

    SpacingDecoration(StickerFragment owner, int spacing) {
        this.owner = owner;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, recyclerView, state);
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
