package photo.view.hd.gallery.model.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter with an optional header view at position 0 (view type 0); items use view type 1.
 */
public abstract class HeaderGridAdapter extends RecyclerView.Adapter {
    private View headerView;

    /**
     * Only staggered layout params are changed, and full span is set only when getLayoutPosition() is 0.
     */
    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        HeaderHolder hh = (HeaderHolder) holder;
        super.onViewAttachedToWindow(hh);

        // In a staggered layout the first position spans the full width.
        ViewGroup.LayoutParams lp = hh.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams staggeredLp = (StaggeredGridLayoutManager.LayoutParams) lp;
            staggeredLp.setFullSpan(hh.getLayoutPosition() == 0);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderHolder hh = (HeaderHolder) holder;
        // The header position is never bound, because the header view comes in ready-made.
        if (getItemViewType(position) != 0)
            bindItem(hh, getDataPosition(hh), null);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        HeaderHolder hh = (HeaderHolder) holder;
        if (getItemViewType(position) != 0)
            bindItem(hh, getDataPosition(hh), payloads);
    }

    /**
     * Create a View holder for paging item.
     *
     * @return A new paging holder.
     */
    public abstract HeaderHolder createItemHolder();

    /**
     * Bind a view holder to specified position.
     *
     * @param holder   Existing View holder for paging input.
     * @param position the real data item position(exclude the header position).
     */
    public abstract void bindItem(HeaderHolder holder, int position, List payloads);

    /**
     * Get the data count of the adapter. Not include the header view.
     *
     * @return The data count.
     */
    protected abstract int getDataCount();

    /**
     * Type 0 exists only at position 0 and only while a header view is set. Every other position
     * is type 1.
     */
    @Override
    public final int getItemViewType(int position) {
        if (headerView == null || position != 0)
            return 1;
        return 0;
    }

    public final boolean isHeader(int position) {
        return getItemViewType(position) == 0;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // In a grid the header spans all columns.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Other layout managers get no span lookup.
            gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this, gridLayoutManager));
        }
    }

    /**
     * Subtracts one when a header occupies position 0, so 5 maps to data item 4. Without a header
     * the mapping is 1:1.
     */
    private int getDataPosition(HeaderHolder holder) {
        final int position = holder.getLayoutPosition();
        if (headerView == null)
            return position;
        return position - 1;
    }

    @Override
    public final int getItemCount() {
        // Count the header if there is one.
        if (headerView == null)
            return getDataCount();
        return getDataCount() + 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        // Every header holder wraps the same headerView instance, while items come from
        // createItemHolder.
        if (headerView == null || itemViewType != 0)
            return createItemHolder();
        return new HeaderHolder(headerView);
    }
}
