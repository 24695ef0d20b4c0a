package photo.view.hd.gallery.view;

import android.support.v7.widget.dt;

/**
 * All three callbacks do the same thing: they refresh the scroll state of the recycler view.
 */
final class RecyclerScrollListener extends dt {

	final GalleryRecyclerView recyclerView;

	RecyclerScrollListener(GalleryRecyclerView control) {
		this.recyclerView = control;
	}

	@Override
	public final void a() {
		recyclerView.updateScrollState();
	}

	@Override
	public final void a(int newState) {
		recyclerView.updateScrollState();
	}

	@Override
	public final void b(int newState) {
		recyclerView.updateScrollState();
	}
}
