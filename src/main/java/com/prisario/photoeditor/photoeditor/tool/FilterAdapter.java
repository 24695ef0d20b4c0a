/*
 * Feeds the emotion fragment's filter strip: each row is a FilterHolder bound to the filter at its
 * position in the supplied list. Full binds go through bind, which also starts thumbnail
 * rendering. Binds that carry a payload only update the selection overlay, so a click changes
 * highlights without rendering thumbnails again.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prisario.photoeditor.Drawables;
import com.prisario.photoeditor.Layouts;

import java.util.List;

final class FilterAdapter extends RecyclerView.Adapter {

    final Drawable selectedOverlay;
    final List filters;
    final EmotionFragment owner;

    public FilterAdapter(EmotionFragment owner, List filters) {
        this.owner = owner;
        this.filters = filters;
        // Loaded once and shared; updateSelection sets it as the foreground of whichever row is
        // selected.
        this.selectedOverlay = ContextCompat.getDrawable(owner.activity, Drawables.filterSelected);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FilterHolder) holder).bind(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        FilterHolder filterHolder = (FilterHolder) holder;
        if (payloads.isEmpty()) {
            // With no payload, the base class forwards to the two-argument onBindViewHolder above,
            // which gives a full bind.
            super.onBindViewHolder(filterHolder, position, payloads);
        } else {
            // A payload only marks a selection change
            filterHolder.updateSelection(position);
        }
    }

    @Override
    public final int getItemCount() {
        return this.filters.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterHolder(this.owner, LayoutInflater.from(owner.activity)
                .inflate(Layouts.filterItem, parent, false));
    }

}
