package com.prisario.photoeditor.puzzle.select;

import android.support.v7.widget.dr;
import android.support.v7.widget.eu;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prisario.photoeditor.LayoutRes;

import java.util.List;

/**
 * Drawer adapter over the bucket list, with "all images" at index 0.
 */
final class BucketAdapter extends dr {
    final BucketPanel panel;
    private LayoutInflater inflater;
    private List buckets;

    final void setBuckets(List buckets) {
        this.buckets = buckets;
        c();
    }

    BucketAdapter(BucketPanel panel, LayoutInflater inflater) {
        this.panel = panel;
        this.inflater = inflater;
    }

    @Override
    public final int a() {
        // Shows no rows until setBuckets is first called.
        return buckets != null ? buckets.size() : 0;
    }

    @Override
    public final eu a(ViewGroup parent, int i) {
        return new BucketViewHolder(panel, inflater.inflate(LayoutRes.item_select_bucket, parent, false));
    }

    @Override
    public final void a(eu viewHolder, int i) {
        ((BucketViewHolder) viewHolder).bind((ImageBucket) buckets.get(i));
    }
}
