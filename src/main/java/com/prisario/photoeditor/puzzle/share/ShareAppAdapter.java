/*
 * Adapter for the share row: the count is the length of shareAppPackages, and each position passes
 * the icon, label and package entry at that index in the activity's three arrays to a
 * ShareAppHolder, so the arrays must stay the same length.
 */
package com.prisario.photoeditor.puzzle.share;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prisario.photoeditor.LayoutRes;

final class ShareAppAdapter extends RecyclerView.Adapter {
    final PuzzleShareActivity activity;
    private LayoutInflater inflater;


    public ShareAppAdapter(PuzzleShareActivity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public final int getItemCount() {
        return this.activity.shareAppPackages.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareAppHolder(this.activity, this.inflater.inflate(LayoutRes.shareAppItem, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ShareAppHolder) holder).bind(this.activity.shareIcons[position], this.activity.shareAppLabels[position], this.activity.shareAppPackages[position]);
    }
}
