/*
 * Adapter for the filter strip in SlotEditPopup, holding the filter list and the one selected
 * position. Taps in FilterViewHolder call select with notify true, which moves the highlight and
 * sets the slot's filter; the popup's own first call passes false. Holders are bound with the
 * selected index so each shows or hides its marker.
 */
package com.prisario.photoeditor.puzzle.editor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prisario.photoeditor.LayoutRes;

import java.util.List;

/**
 * Lists filters; a position equals the filter index used by FilterFactory.createFilter and
 * slot.setFilter.
 */
final class FilterAdapter extends RecyclerView.Adapter {

    final SlotEditPopup popup;
    /**
     * Raw list of GPUFilter objects, which holders read back by position.
     */
    final List items;
    /**
     * Starts at 0; the popup calls select with the slot's current index right after creating the
     * adapter.
     */
    private int selectedIndex = 0;
    private LayoutInflater inflater;

    public FilterAdapter(SlotEditPopup popup, LayoutInflater inflater, List filterList) {
        this.popup = popup;
        this.items = filterList;
        this.inflater = inflater;
    }

    public final void select(int index, boolean notify) {
        // Selecting the already-selected index does nothing, even with notify. Otherwise both the
        // old and new positions are refreshed so the marker moves. Notify also applies the filter
        // to the slot.
        if (this.selectedIndex != index) {
            int lastSelected = this.selectedIndex;
            this.selectedIndex = index;
            notifyItemChanged(lastSelected);
            notifyItemChanged(this.selectedIndex);
            if (notify) {
                this.popup.slot.setFilter(index);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FilterViewHolder) holder).bind(selectedIndex, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets the popup, through which it reaches the preview bitmap, this adapter
        // and the slot.
        return new FilterViewHolder(this.popup, this.inflater.inflate(LayoutRes.item_slot_filter, parent, false));
    }
}
