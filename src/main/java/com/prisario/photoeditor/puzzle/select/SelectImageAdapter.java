/*
 * Binds the panel's SelectImageList to a RecyclerView. The item count and each row's path are read
 * from the list on every call, so the panel must notify the adapter after each change to the list.
 */
package com.prisario.photoeditor.puzzle.select;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prisario.photoeditor.LayoutRes;

final class SelectImageAdapter extends RecyclerView.Adapter {
    final PuzzleSelectPanel panel;
    private LayoutInflater inflater;


    SelectImageAdapter(PuzzleSelectPanel panel, LayoutInflater inflater) {
        this.panel = panel;
        this.inflater = inflater;
    }

    @Override
    public final int getItemCount() {
        return this.panel.getImageList().size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectImageHolder(this.panel, this.inflater.inflate(LayoutRes.selectedImageItem, parent, false));
    }

    /**
     * Position equals list index, so the row at position 2 shows the third selected path.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SelectImageHolder) holder).bindPath(this.panel.getImageList().getPath(position));
    }
}
