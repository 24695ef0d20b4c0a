/*
 * Shows the collage effect filters as a row of square icons and switches the preview filter on a
 * tap. The adapter reads the filter list, the selected index and the icon renderer from its
 * CollageEffectFragment owner. Each Holder writes the new index and filter back to the owner, then
 * makes the owner's image view render again.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lb.library.DensityUtils;
import com.prisario.photoeditor.filter.base.GPUFilter;

/**
 * The collage effects' strip: one 56 dp icon per filter, the selected one fully opaque; a tap
 * puts that filter on the preview.
 */
final class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.Holder> {
    final CollageEffectFragment owner;
    final int iconSize;

    EffectAdapter(CollageEffectFragment owner) {
        this.owner = owner;
        // The icon edge in pixels is worked out once from 56 dp and used for both the width and
        // the height of every icon.
        this.iconSize = DensityUtils.dp2px(owner.activity, 56f);
    }

    @Override
    public final int getItemCount() {
        return this.owner.filters.size();
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(this.owner.activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(this.iconSize, this.iconSize));
        return new Holder(view);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(this.owner.createIconBitmap(position, this.iconSize, this.iconSize));
        // Only the owner's currentIndex is drawn fully opaque; every other icon is half
        // transparent.
        holder.itemView.setAlpha(position == this.owner.currentIndex ? 1.0f : 0.5f);
    }

    final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Holder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // -1 is RecyclerView.NO_POSITION. A tap with no adapter position, or a tap on the icon
            // already chosen, changes nothing.
            int position = getAdapterPosition();
            if (position == -1 || position == owner.currentIndex) {
                return;
            }
            // Both the old and the new position are marked changed, so each rebinds against the
            // updated currentIndex: the old one drops to 0.5 alpha and the new one goes to 1.0.
            notifyItemChanged(owner.currentIndex);
            owner.currentIndex = position;
            owner.currentFilter = (GPUFilter) owner.filters.get(position);
            owner.imageView.setFilter(owner.currentFilter);
            owner.imageView.requestRender();
            notifyItemChanged(position);
        }
    }
}
