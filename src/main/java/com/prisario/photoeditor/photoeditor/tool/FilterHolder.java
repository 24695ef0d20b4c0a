/*
 * One row of the emotion filter strip. Each holder owns a GPURenderer loaded with the fragment's
 * preview bitmap. bind highlights the row and fills in the name and thumbnail; for any position
 * but 0 the thumbnail is rendered on a worker thread through FilterThumbnailTask. A click on an
 * unselected row applies its filter to the main preview and moves the selection. Both rows are
 * notified with a payload, so FilterAdapter only swaps their overlays.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.photoeditor.Ids;
import com.prisario.photoeditor.Strings;
import com.prisario.photoeditor.filter.GPURenderer;
import com.prisario.photoeditor.filter.base.GPUFilter;
import com.prisario.photoeditor.thread.ThreadUtils;

final class FilterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final ImageView thumbnail;
    private final TextView nameView;
    final GPURenderer renderer;
    final EmotionFragment owner;

    public FilterHolder(EmotionFragment owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.thumbnail = (ImageView) itemView.findViewById(Ids.filterThumbnail);
        this.nameView = (TextView) itemView.findViewById(Ids.filterName);
        itemView.setOnClickListener(this);
        // One renderer per holder, reused across rebinds; FilterThumbnailTask sets filters on it
        // and reads from it on the worker thread.
        this.renderer = new GPURenderer(owner.activity);
        this.renderer.setImage(owner.previewBitmap);
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.selectedIndex != getAdapterPosition()) {
            this.owner.selectedFilter = (GPUFilter) this.owner.adapter.filters.get(getAdapterPosition());
            this.owner.imageView.setFilter(this.owner.selectedFilter);
            this.owner.imageView.requestRender();
            // Both rows rebind later, after selectedIndex has been updated, so updateSelection
            // clears the old row and marks the new one.
            this.owner.adapter.notifyItemChanged(this.owner.selectedIndex, Integer.valueOf(this.owner.payload));
            this.owner.selectedIndex = getAdapterPosition();
            this.owner.adapter.notifyItemChanged(this.owner.selectedIndex, Integer.valueOf(this.owner.payload));
        }
    }

    public final void bind(int position) {
        updateSelection(position);
        // Position 0 shows the preview unfiltered. Other thumbnails come from FilterFactory by
        // position, while names come from the adapter's list, so a thumbnail matches its name only
        // if both use the same order.
        if (position == 0) {
            this.thumbnail.setImageBitmap(this.owner.previewBitmap);
        } else {
            ThreadUtils.runOnWorker(new FilterThumbnailTask(this, position));
        }
        int nameRes = ((GPUFilter) this.owner.adapter.filters.get(position)).getNameRes();
        // -1 marks a filter with no name resource, which gets the default name instead.
        if (nameRes == -1) {
            this.nameView.setText(Strings.defaultFilterName);
        } else {
            this.nameView.setText(nameRes);
        }
    }

    final void updateSelection(int position) {
        if (this.owner.selectedIndex == position) {
            ((FrameLayout) this.itemView).setForeground(this.owner.adapter.selectedOverlay);
        } else {
            ((FrameLayout) this.itemView).setForeground(null);
        }
    }
}
