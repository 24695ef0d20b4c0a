package com.prisario.photoeditor.photoeditor.tool;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prisario.photoeditor.Layouts;
import com.prisario.photoeditor.ResArrays;

/**
 * Lists the brush colors from a resource array; a row's position is its index into colors.
 */
final class ColorAdapter extends RecyclerView.Adapter {

    final int[] colors;
    final DoodleFragment owner;

    public ColorAdapter(DoodleFragment owner) {
        this.owner = owner;
        this.colors = owner.activity.getResources().getIntArray(ResArrays.brushColors);
        // Index 8 starts as the selected color, and the doodle tool paints in it from the start,
        // so the array needs at least nine colors (it holds ten).
        owner.selectedIndex = 8;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ColorHolder) holder).bindColor(position);
    }

    @Override
    public final int getItemCount() {
        return colors.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorHolder(owner, LayoutInflater.from(owner.activity)
                .inflate(Layouts.colorItem, parent, false));
    }
}
