/*
 * Asks the FastBarRecyclerView to recompute its scroll state whenever adapter data changes or
 * items are inserted or removed; moves and range changes are not overridden.
 */
package photo.view.hd.gallery.view;

import android.support.v7.widget.RecyclerView;

final class RecyclerScrollListener extends RecyclerView.AdapterDataObserver {

	final FastBarRecyclerView recyclerView;

	RecyclerScrollListener(FastBarRecyclerView control) {
		this.recyclerView = control;
	}

	@Override
	public final void onChanged() {
		recyclerView.updateScrollState();
	}

	@Override
	public final void onItemRangeInserted(int positionStart, int itemCount) {
		recyclerView.updateScrollState();
	}

	@Override
	public final void onItemRangeRemoved(int positionStart, int itemCount) {
		recyclerView.updateScrollState();
	}
}
