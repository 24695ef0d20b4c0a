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

    public final void onScrolled(RecyclerView recyclerview, int i, int j)
    {
        super.onScrolled(recyclerview, i, j);
        view.contentHeight = view.computeVerticalScrollRange();
        float f = view.computeVerticalScrollOffset();
        // Maps the scroll offset onto the thumb track. For example, offset 500, content 3000, view
        // 1000 and thumb 100 give 500 × 900 / 2000 = 225.
        view.thumbOffset = (f * (float)(view.viewHeight - view.thumbHeight)) / (float)(view.contentHeight - view.viewHeight);
        if (view.titleProvider != null)
            view.sectionText = view.titleProvider.getPageTitle(((LinearLayoutManager)view.getLayoutManager()).findFirstVisibleItemPosition());
        FastBarRecyclerView.showIndicator(view);
    }
}
