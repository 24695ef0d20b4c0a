/*
 * Gives every item the same left and right inset, so neighbours sit twice the spacing apart and
 * the first and last items keep one spacing from the edges. For example, spacing 8 puts 16 between
 * items.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class FilterSpacingDecoration extends RecyclerView.ItemDecoration {

    final int spacing;
    final Fragment owner;

    FilterSpacingDecoration(Fragment owner, int spacing) {
        this.owner = owner;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
