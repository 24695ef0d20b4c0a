/*
 * Shows one filter in the strip: thumbnail, name and selection marker. Each holder makes its own
 * GPURenderer from the popup's activity and loads the popup's preview bitmap into it once; bind
 * then shows the plain preview or queues a ThumbnailTask on a worker thread for the filtered one.
 * A tap selects the holder's position through the popup's adapter with notify on.
 */
package com.prisario.photoeditor.puzzle.editor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.StringRes;
import com.prisario.photoeditor.filter.GPURenderer;
import com.prisario.photoeditor.filter.base.GPUFilter;
import com.prisario.photoeditor.thread.ThreadUtils;

/**
 * Each holder owns a renderer fed with the popup's preview bitmap; filtered thumbnails are
 * rendered off the UI thread.
 */
final class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final SlotEditPopup popup;
    ImageView imageView;
    final GPURenderer renderer;
    private TextView nameView;
    private View selectedView;

    public FilterViewHolder(SlotEditPopup popup, View itemView) {
        super(itemView);
        this.popup = popup;
        this.imageView = (ImageView) itemView.findViewById(IdRes.filter_thumb);
        this.nameView = (TextView) itemView.findViewById(IdRes.filter_name);
        this.selectedView = itemView.findViewById(IdRes.filter_selected);
        itemView.setOnClickListener(this);
        this.renderer = new GPURenderer(popup.activity);
        // previewBitmap is already set here, because the popup waits on its latch before creating
        // the adapter.
        this.renderer.setImage(popup.previewBitmap);
    }

    public final void bind(int selectedIndex, int position) {
        // Position 0 shows the unfiltered preview directly. Other positions render on a worker
        // thread and post the result back.
        if (position == 0) {
            this.imageView.setImageBitmap(this.popup.previewBitmap);
        } else {
            // Every bind of a filtered position queues a fresh task, so fast scrolling can queue
            // several for one holder.
            ThreadUtils.runOnWorker(new ThumbnailTask(this, position));
        }

        // The name comes from the adapter's entry at this position, cast to GPUFilter.
        int nameRes = ((GPUFilter) this.popup.adapter.items.get(position)).getNameRes();
        // A name resource of -1 falls back to the default filter name.
        if (nameRes == -1) {
            this.nameView.setText(StringRes.filter_default_name);
        } else {
            this.nameView.setText(nameRes);
        }

        this.selectedView.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onClick(View v) {
        // The adapter position is the filter index; select with notify applies it to the slot
        // unless it is already selected.
        this.popup.adapter.select(getAdapterPosition(), true);
    }
}
