/*
 * Feeds a list of image buckets into a RecyclerView with one inflated row per bucket. Each row is
 * a BucketViewHolder that is given the owning panel, so a tap can reach the activity. The list
 * stays null, and the view stays empty, until setBuckets is called with the loaded result.
 */
package com.prisario.photoeditor.puzzle.select;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prisario.photoeditor.LayoutRes;

import java.util.List;

final class BucketAdapter extends RecyclerView.Adapter {
    final BucketPanel panel;
    private LayoutInflater inflater;
    private List buckets;

    final void setBuckets(List buckets) {
        this.buckets = buckets;
        notifyDataSetChanged();
    }

    BucketAdapter(BucketPanel panel, LayoutInflater inflater) {
        this.panel = panel;
        this.inflater = inflater;
    }

    @Override
    public final int getItemCount() {
        // Zero until setBuckets has run, so the adapter can be attached before loading finishes.
        return buckets != null ? buckets.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BucketViewHolder(panel, inflater.inflate(LayoutRes.item_select_bucket, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((BucketViewHolder) viewHolder).bind((ImageBucket) buckets.get(position));
    }
}
