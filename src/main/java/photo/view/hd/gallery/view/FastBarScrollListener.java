/*
 * On each scroll, refreshes the fast-bar state kept on a FastBarRecyclerView: content height,
 * thumb offset and, when a title provider is set, the section text of the first visible item. It
 * then asks the view to show its indicator.
 */
package photo.view.hd.gallery.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class FastBarScrollListener extends RecyclerView.OnScrollListener
{

    final FastBarRecyclerView view;

    FastBarScrollListener(FastBarRecyclerView fastbarrecyclerview)
    {
        super();
        view = fastbarrecyclerview;
    }

    public final void onScrolled(RecyclerView recyclerview, int dx, int dy)
    {
        super.onScrolled(recyclerview, dx, dy);
        view.contentHeight = view.computeVerticalScrollRange();
        float offset = view.computeVerticalScrollOffset();
        // Maps scroll offset onto the thumb track: offset 500, view 1000, thumb 100 and content
        // 3000 give 500*900/2000 = 225.
        view.thumbOffset = (offset * (float)(view.viewHeight - view.thumbHeight)) / (float)(view.contentHeight - view.viewHeight);
        if (view.titleProvider != null)
            view.sectionText = view.titleProvider.getPageTitle(((LinearLayoutManager)view.getLayoutManager()).findFirstVisibleItemPosition());
        FastBarRecyclerView.showIndicator(view);
    }
}
