/*
 * Pads each item by the spacing on both left and right, while top and bottom keep whatever the
 * base call set. With spacing 6, adjacent items end up 12 apart and the end items sit 6 from the
 * edges.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {

    final int spacing;
    final DoodleFragment owner;

    HorizontalSpacingDecoration(DoodleFragment owner, int spacing) {
        this.owner = owner;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                     RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
