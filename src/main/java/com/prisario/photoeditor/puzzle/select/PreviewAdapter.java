/*
 * Supplies full-size pages for the preview pager from a list of paths. Each page is marked
 * selected when the select panel's image list already contains its path.
 */
package com.prisario.photoeditor.puzzle.select;

import android.view.LayoutInflater;

import com.prisario.photoeditor.LayoutRes;
import com.prisario.photoeditor.view.pager.PagerViewHolder;
import com.prisario.photoeditor.view.pager.RecyclePagerAdapter;

import java.util.List;

final class PreviewAdapter extends RecyclePagerAdapter {
    private LayoutInflater inflater;
    private List images;
    final PreviewPanel panel;

    public PreviewAdapter(PreviewPanel panel, LayoutInflater layoutInflater) {
        this.panel = panel;
        this.inflater = layoutInflater;
    }

    public final void setImages(List images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public final void clear() {
        if (!(images == null || images.isEmpty())) {
            // Only a non-empty list is cleared, so clearing twice does not notify twice.
            images = null;
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return this.images != null ? this.images.size() : 0;
    }

    @Override
    public final PagerViewHolder onCreateHolder() {
        return new PreviewViewHolder(panel, inflater.inflate(LayoutRes.item_preview_image, null));
    }

    @Override
    public final void onBindHolder(PagerViewHolder holder) {
        if (images != null) {
            String path = (String) images.get(holder.getPosition());
            boolean selected = panel.activity.getSelectPanel().getImageList().containsPath(path);
            ((PreviewViewHolder) holder).bind(path, selected);
        }
    }

    @Override
    public final boolean isHolderChanged(PagerViewHolder holder) {
        // A page is rebound when the path at its position no longer equals the path it last bound,
        // for example after a new list is set.
        return !((String) images.get(holder.getPosition())).equals(((PreviewViewHolder) holder).path);
    }
}
