/*
 * Feeds image file paths into the grid, one path per ImageViewHolder cell.
 */
package com.prisario.photoeditor.puzzle.select;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prisario.photoeditor.LayoutRes;

import java.util.List;

final class ImageAdapter extends RecyclerView.Adapter {
    final ImageGridPanel panel;
    private LayoutInflater inflater;
    /**
     * Package-visible because ImageViewHolder passes this same list, with the tapped position, to
     * the preview pager. It is null until setImages runs, which makes the item count zero.
     */
    List images;

    final void setImages(List images) {
        this.images = images;
        notifyDataSetChanged();
    }

    ImageAdapter(ImageGridPanel panel, LayoutInflater inflater) {
        this.panel = panel;
        this.inflater = inflater;
    }

    @Override
    public final int getItemCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(panel, inflater.inflate(LayoutRes.item_select_image, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ImageViewHolder) viewHolder).bindPath((String) images.get(position));
    }
}
