/*
 * One row of the selected-images strip. It loads a thumbnail for a path, and when its remove
 * button is tapped it removes its own entry, then updates adapter and counter through the panel.
 */
package com.prisario.photoeditor.puzzle.select;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.puzzle.image.StickerImageLoader;

final class SelectImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final PuzzleSelectPanel panel;
    private ImageView thumbnail;
    private ImageView removeButton;


    SelectImageHolder(PuzzleSelectPanel panel, View itemView) {
        super(itemView);
        this.panel = panel;
        this.thumbnail = (ImageView) itemView.findViewById(IdRes.selectedThumbnail);
        this.removeButton = (ImageView) itemView.findViewById(IdRes.selectedRemoveButton);
        this.removeButton.setOnClickListener(this);
    }

    final void bindPath(String path) {
        StickerImageLoader.loadImageRaw(this.thumbnail, path);
    }

    @Override
    public final void onClick(View view) {
        // getAdapterPosition is NO_POSITION while the row is being removed or not yet laid out;
        // the tap is ignored in that case.
        if (this.getAdapterPosition() != RecyclerView.NO_POSITION) {
            SelectImageAdapter adapter = this.panel.adapter;
            int pos = this.getAdapterPosition();
            adapter.panel.getImageList().removeAt(pos);
            // Only this one row is notified, since exactly one entry was removed at pos.
            adapter.notifyItemRemoved(pos);
            this.panel.updateCount();
        }

    }
}
