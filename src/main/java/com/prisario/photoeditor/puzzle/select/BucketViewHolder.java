/*
 * Binds one bucket row to a cover thumbnail, the folder name and its image count. It remembers the
 * bound bucket so a tap can pass it to the activity's selectBucket.
 */
package com.prisario.photoeditor.puzzle.select;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.puzzle.image.StickerImageLoader;

final class BucketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView cover;
    final BucketPanel panel;
    private TextView nameView;
    private TextView countView;
    /**
     * Set by bind and read by onClick; null until the first bind.
     */
    private ImageBucket bucket;

    BucketViewHolder(BucketPanel panel, View view) {
        super(view);
        this.panel = panel;
        view.setOnClickListener(this);
        cover = (ImageView) view.findViewById(IdRes.bucket_cover);
        nameView = (TextView) view.findViewById(IdRes.bucket_name);
        countView = (TextView) view.findViewById(IdRes.bucket_count);
    }

    final void bind(ImageBucket bucket) {
        this.bucket = bucket;
        StickerImageLoader.loadImageRaw(cover, bucket.coverPath);
        nameView.setText(bucket.name);
        // A count of 12 is shown as " (12)", with a leading space so it sits after the name.
        countView.setText(" (" + bucket.count + ")");
    }

    public final void onClick(View v) {
        // Taps select a bucket only while the drawer is idle; otherwise they are ignored.
        if (panel.activity.getDrawerState() == DrawerLayout.STATE_IDLE) {
            panel.activity.selectBucket(bucket);
        }
    }
}
