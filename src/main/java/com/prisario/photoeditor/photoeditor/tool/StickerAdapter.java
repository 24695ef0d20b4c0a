/*
 * Feeds the horizontal sticker list in StickerFragment. It creates one item per entry of
 * StickerImageLoader.stickerAssets, inflates each from the item_sticker layout, and binds it by
 * position through StickerDownloadViewHolder.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prisario.photoeditor.Layouts;
import com.prisario.photoeditor.puzzle.image.StickerImageLoader;

final class StickerAdapter extends RecyclerView.Adapter {
    final StickerFragment fragment;

    StickerAdapter(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StickerDownloadViewHolder) holder).bind(position);
    }

    @Override
    public final int getItemCount() {
        return StickerImageLoader.stickerAssets.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the item gets the RecyclerView's
        // layout params and the RecyclerView attaches it itself.
        return new StickerDownloadViewHolder(fragment, LayoutInflater.from(fragment.activity).inflate(Layouts.item_sticker, parent, false));
    }
}
