/*
 * Shows one template thumbnail with a selection mark and passes taps to the pager's adapter, which
 * rebuilds the table for the tapped position.
 */
package com.prisario.photoeditor.puzzle.editor.template;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.prisario.photoeditor.R;
import com.prisario.photoeditor.puzzle.image.StickerImageLoader;

final class ThumbHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView thumbnail;
    private View selectedMark;
    final TemplatePager owner;

    ThumbHolder(TemplatePager templatePager, View itemView) {
        super(itemView);
        owner = templatePager;
        thumbnail = (ImageView) itemView.findViewById(R.id.template_item_image);
        selectedMark = itemView.findViewById(R.id.template_item_selected);
        itemView.setOnClickListener(this);
    }

    final void bind(String path, boolean isSelected) {
        // The mark is shown only for the selected position and removed from layout otherwise.
        this.selectedMark.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        StickerImageLoader.load(thumbnail, path);
    }

    @Override
    public final void onClick(View view) {
        // select ignores taps on the thumbnail that is already selected.
        owner.thumbAdapter.select(getAdapterPosition());
    }
}
