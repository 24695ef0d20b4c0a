/*
 * Feeds the text style picker, where each position pairs a style drawable from styleRes with a
 * thumbnail from iconRes. StickerStyleViewHolder reads both arrays through the fragment's
 * fontAdapter when it binds. Both arrays hold 15 entries. Position 0 is textStyleDefault in both,
 * and the holder treats that value as the plain default style.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prisario.photoeditor.Drawables;
import com.prisario.photoeditor.Layouts;

final class StickerStyleAdapter extends RecyclerView.Adapter {
    final int[] iconRes;
    final int[] styleRes;
    final TextEditFragment textEditFragment;

    @Override
    public final int getItemCount() {
        // iconRes must be at least this long, because each position indexes both arrays.
        return this.styleRes.length;
    }

    public StickerStyleAdapter(TextEditFragment textEditFragment) {
        // Entry n of styleRes belongs with entry n of iconRes, so a new style must be added to
        // both arrays at the same index.
        this.styleRes = new int[]{Drawables.textStyleDefault, Drawables.textStyle1, Drawables.textStyle2,
                Drawables.textStyle3, Drawables.textStyle4, Drawables.textStyle5, Drawables.textStyle6,
                Drawables.textStyle7, Drawables.textStyle8, Drawables.textStyle9, Drawables.textStyle10,
                Drawables.textStyle11, Drawables.textStyle12, Drawables.textStyle13, Drawables.textStyle14};
        this.iconRes = new int[]{Drawables.textStyleDefault, Drawables.textStyleIcon1, Drawables.textStyleIcon2,
                Drawables.textStyleIcon3, Drawables.textStyleIcon4, Drawables.textStyleIcon5, Drawables.textStyleIcon6,
                Drawables.textStyleIcon7, Drawables.textStyleIcon8, Drawables.textStyleIcon9, Drawables.textStyleIcon10,
                Drawables.textStyleIcon11, Drawables.textStyleIcon12, Drawables.textStyleIcon13, Drawables.textStyleIcon14};
        this.textEditFragment = textEditFragment;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder keeps the fragment so its clicks can change the fragment's stickers. The
        // item is inflated without attaching it to the parent, since RecyclerView attaches it
        // itself.
        return new StickerStyleViewHolder(this.textEditFragment, LayoutInflater.from(this.textEditFragment.activity).inflate(Layouts.textStyleItem, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StickerStyleViewHolder) holder).bind(position);
    }
}
